package com.hy.gb.happyplanet.game

import com.hy.gb.happyplanet.cache.LruCache
import com.hy.gb.happyplanet.mine.model.AppInfoLite
import com.hy.record.Record
import com.hy.record.RecordType
import com.google.gson.reflect.TypeToken

/**
 * The user's liked and collected games (package names) and recently launched apps, kept on the
 * device so they survive restarts. Each cache is read from its record on first use.
 */
object GameCache {

    /** Recent apps beyond this many drop off the tail; likes and collects are never trimmed. */
    private const val MAX_RECENT_APPS = 20

    private val likeCache by lazy {
        RecordCache<String>(
            Record(RecordType.APK, "game_like_cache", object : TypeToken<List<String>>() {}.type),
            0,
        ) { oItem, nItem -> oItem == nItem }
    }

    private val collectCache by lazy {
        RecordCache<String>(
            Record(RecordType.APK, "game_collect_cache", object : TypeToken<List<String>>() {}.type),
            0,
        ) { oItem, nItem -> oItem == nItem }
    }

    private val recentApps by lazy {
        RecordCache<AppInfoLite>(
            Record(RecordType.APK, "recent_apps_cache", object : TypeToken<List<AppInfoLite>>() {}.type),
            MAX_RECENT_APPS,
        ) { oItem, nItem -> oItem.pkgName == nItem.pkgName }
    }

    fun likeCache(): RecordCache<String> = likeCache

    fun collectCache(): RecordCache<String> = collectCache

    /** Matched by package name: launching an app again moves it to the front. */
    fun recentApps(): RecordCache<AppInfoLite> = recentApps

    /**
     * An LruCache loaded from its record once and saved back whole after every add or remove.
     */
    class RecordCache<T : Any>(
        private val record: Record<List<T>>,
        maxSize: Int,
        private val same: (T, T) -> Boolean,
    ) : LruCache<T>(maxSize, record.get()) {

        override fun matches(oItem: T, nItem: T): Boolean = same(oItem, nItem)

        fun add(item: T) {
            put(item)
            record.save(getItems())
        }

        override fun remove(item: T) {
            super.remove(item)
            record.save(getItems())
        }
    }
}
