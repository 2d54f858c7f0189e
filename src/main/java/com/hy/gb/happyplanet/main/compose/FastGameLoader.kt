/*
 * Loads pages of fast-game package names, reading the local database first and fetching from
 * GameApi otherwise. Network results are saved back to the database. isCacheExpired returns true
 * when no server total has been stored yet, or when the stored total exceeds loadedCount. Each
 * successful network load overwrites that stored total.
 */
package com.hy.gb.happyplanet.main.compose

import com.hy.gb.happyplanet.api.GameApi
import com.hy.gb.happyplanet.database.game.LocalGameManager
import com.hy.record.Record
import com.hy.record.RecordType

/**
 * 快游列表加载器，优先读取本地缓存，并把网络数据写入缓存。
 */
class FastGameLoader : BaseGameLoader() {

    companion object {
        /**
         * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day.
         */
        const val CACHE_TTL_MS = 24 * 60 * 60 * 1000L   // 缓存 1 天

    }

    // 服务器返回的快游总条数，用于判断是否还有未加载的数据
    private val totalCountRecord = Record<Int>(RecordType.APK, "total_fast_game_count", Int::class.java)
    override fun isCacheExpired(): Boolean {
        val cacheCount = totalCountRecord.get() ?: return true
        // 总数大于已加载数量时说明还有数据未加载
        if (cacheCount > loadedCount()) {
            return true
        }
        return false
    }

    override suspend fun loadFromCache(
        start: Int, count: Int, clearCache: Boolean
    ): List<String>? {
        val cached = LocalGameManager.getInstance().queryFastGames(
            offset = start,
            limit = count,
            maxAgeMs = if (clearCache) 0 else CACHE_TTL_MS
        )
        // An empty page becomes null, so an empty cache and a missing one look the same to
        // callers.
        return cached?.takeIf { it.isNotEmpty() }?.map { it.pkgName }
    }

    override suspend fun loadFromNet(
        start: Int, count: Int
    ): List<String>? {
        val response = GameApi.requestFastGames(start, count)
        // A failed response, or one without data, returns null and leaves both the stored total
        // and the cache unchanged.
        val newData = response.data.takeIf { response.isSuccess } ?: return null
        // 记录服务器快游总数
        totalCountRecord.set(newData.total)
        val games = newData.games
        // Rows are saved with the same start offset they were requested at.
        LocalGameManager.getInstance().saveFastGames(start, games)
        return games.map { it.pkgName }
    }
}
