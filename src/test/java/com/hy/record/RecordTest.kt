/*
 * Checks Record and Once under Robolectric: a Record keeps its value's type, reads what another
 * instance under the same key stored, and falls back to its default once set to null; Once repeats
 * a block until it reports success.
 */
package com.hy.record

import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecordTest {

    @Test
    fun valuesKeepTheirTypeAcrossInstancesAndNullRemoves() {
        val counter = Record(RecordType.APK, "counter", Int::class.java, 7)
        assertEquals(7, counter.get())
        counter.set(3)
        // Another record under the same key (a restart) reads what was stored.
        assertEquals(3, Record(RecordType.APK, "counter", Int::class.java).value())
        counter.set(null)
        assertEquals(7, counter.get())

        // The list's type comes from a TypeToken so that the generic element type survives; with
        // no default, the unset record reads as null.
        val list = Record<ArrayList<Double>>(RecordType.APK, "list", object : TypeToken<ArrayList<Double>>() {}.type)
        assertNull(list.get())
        list.save(arrayListOf(1.5, 2.0))
        assertEquals(listOf(1.5, 2.0), Record<ArrayList<Double>>(RecordType.APK, "list", object : TypeToken<ArrayList<Double>>() {}.type).get())
    }

    @Test
    fun onceRunsUntilTheBlockSucceeds() = runBlocking {
        var runs = 0
        Once.runOnce(RecordType.APK, "a") { runs++; false }
        assertFalse(Once.wasDone(RecordType.APK, "a"))
        Once.runOnce(RecordType.APK, "a") { runs++; true }
        Once.runOnce(RecordType.APK, "a") { runs++; true }
        // The false run leaves the key undone, the first true run marks it done, and the third
        // call skips its block, which makes two runs.
        assertEquals(2, runs)
        assertTrue(Once.wasDone(RecordType.APK, "a"))

        Once.doOnce(RecordType.APK, "b", object : Once.Block {
            override suspend fun invoke(): Boolean { runs++; return true }
        })
        Once.doOnce(RecordType.APK, "b", object : Once.Block {
            override suspend fun invoke(): Boolean { runs++; return true }
        })
        assertEquals(3, runs)
    }
}
