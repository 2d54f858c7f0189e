/*
 * Tests the View click helpers setAvoidFastClick, setOnClickCount and setOnClick, and
 * removeFromParent. Each click comes after a move of the shadow system clock, so the helpers see
 * exact pauses without real waiting.
 */
package com.hy.gb.happyplanet

import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ViewExtensionsTest {

    private val context = RuntimeEnvironment.getApplication()

    /** Clicks the view after the given pause. */
    private fun View.clickAfter(ms: Long) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms))
        performClick()
    }

    @Test
    fun fastClicksAreDroppedUntilTheViewRests() {
        var clicks = 0
        val view = View(context)
        view.setAvoidFastClick({ clicks++ })
        // The first click counts. Each 800 ms click is dropped and restarts the wait, so even 1600
        // ms after the counted click is not enough.
        view.clickAfter(2000)
        view.clickAfter(800)
        view.clickAfter(800)
        assertEquals(1, clicks)
        // A pause of 1001 ms after the last, dropped click lets the next one through.
        view.clickAfter(1001)
        assertEquals(2, clicks)

        val parent = FrameLayout(context).apply { addView(view) }
        view.removeFromParent()
        assertEquals(0, parent.childCount)
        // A second removal, with no parent left, does nothing and throws nothing.
        view.removeFromParent()
        assertNull(view.parent)
    }

    @Test
    fun quickClicksAreCountedToTheTarget() {
        val calls = mutableListOf<String>()
        val view = View(context)
        view.setOnClickCount({ calls += "other" }, 3, { calls += "done" })
        // The first three clicks, 300 ms apart, reach the target of 3: other, other, then done.
        // The count starts over, so the next two clicks give other.
        listOf(1000L, 300, 300, 300, 600).forEach { view.clickAfter(it) }
        assertEquals(listOf("other", "other", "done", "other", "other"), calls)

        calls.clear()
        view.setOnClick({ calls += "other" }, 2, { calls += "done" })
        // A 500 ms pause keeps the streak, so the second click gives done. A 501 ms pause breaks
        // it and counting restarts, and 100 ms later done comes again.
        listOf(1000L, 500, 501, 100).forEach { view.clickAfter(it) }
        assertEquals(listOf("other", "done", "other", "done"), calls)
    }
}
