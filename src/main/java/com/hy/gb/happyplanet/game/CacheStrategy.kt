/*
 * Wraps a subclass's load and save with a use-count limit and an age limit, both kept in
 * persistent records keyed by name. set stores the data and resets both limits; get counts a use
 * and returns null once the cache has expired.
 */
package com.hy.gb.happyplanet.game

import com.hy.record.Record
import com.hy.record.RecordType
import kotlin.math.abs

abstract class CacheStrategy<T : Any>(
    val name: String,
    private val maxCount: Int,
    private val ttlMillis: Long,
) {

    private val useTimeRecord: Record<Int> by lazy {
        Record(RecordType.APK, "CacheCategory_${name}_use_time", Int::class.java)
    }

    private val birthTimeRecord: Record<Long> by lazy {
        Record(RecordType.APK, "CacheCategory_${name}_birth_ts", Long::class.java)
    }

    // The cache is usable while it is below the use limit and younger than its lifetime (0 means no limit).
    private fun isAvailable(): Boolean {
        if (maxCount > 0 && (useTimeRecord.get() ?: 0) >= maxCount) return false
        if (ttlMillis > 0
            && abs(System.currentTimeMillis() - (birthTimeRecord.get() ?: 0L)) >= ttlMillis
        ) {
            return false
        }
        return true
    }

    suspend fun set(data: T) {
        save(data)
        useTimeRecord.set(0)
        birthTimeRecord.set(System.currentTimeMillis())
    }

    suspend fun get(invalid: Boolean = false): T? {
        // invalid bypasses both limits and leaves the use count unchanged.
        if (invalid) return load()
        if (!isAvailable()) return null
        // Every read counts as a use: with maxCount 3, the fourth get after set returns null.
        useTimeRecord.set((useTimeRecord.get() ?: 0) + 1)
        return load()
    }

    protected abstract suspend fun load(): T?

    protected abstract suspend fun save(data: T)
}
