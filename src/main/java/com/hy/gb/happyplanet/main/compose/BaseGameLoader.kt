package com.hy.gb.happyplanet.main.compose

/**
 * Loads a game list page by page. A page comes from the local cache while the cache holds it within
 * its age; it comes from the network when the cache misses, or when the cached page is short and
 * the server's total says more exists ([isCacheExpired]). Should the network fail, a short cached
 * page is still used. [loadedCount] is how many items the pages loaded so far hold.
 */
abstract class BaseGameLoader {

    private var loaded = 0

    fun loadedCount(): Int = loaded

    /** True when the cache cannot be trusted to hold the rest of the list. */
    abstract fun isCacheExpired(): Boolean

    /** A page from the cache, or null on a miss; clearCache treats every cached row as too old. */
    abstract suspend fun loadFromCache(start: Int, count: Int, clearCache: Boolean): List<Any>?

    /** A page from the server (which also saves it and the total), or null on failure. */
    abstract suspend fun loadFromNet(start: Int, count: Int): List<Any>?

    /**
     * Loads the next page of up to count items after those loaded, and answers it (empty at the
     * end of the list, null when neither cache nor network gave anything). clearCache skips the
     * cache, for a refresh.
     */
    suspend fun loadNext(count: Int, clearCache: Boolean = false): List<Any>? {
        val start = loaded
        val cached = loadFromCache(start, count, clearCache)
        if (cached != null) {
            loaded += cached.size
            // isCacheExpired compares the total with loadedCount, which now includes this page.
            if (cached.size >= count || !isCacheExpired()) return cached
            loaded = start
        }
        val page = loadFromNet(start, count) ?: cached ?: return null
        loaded += page.size
        return page
    }
}
