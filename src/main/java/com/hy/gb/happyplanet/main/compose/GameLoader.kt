/*
 * Loads pages of GameInfoV2 for one category, reading the local database first and fetching from
 * GameApi otherwise. Network results are saved back under that category. The total-count record
 * key includes the category, so each category keeps its own server total for isCacheExpired. That
 * total is replaced on every successful network load.
 */
package com.hy.gb.happyplanet.main.compose

import com.hy.gb.happyplanet.api.GameApi
import com.hy.gb.happyplanet.api.model.GameInfoV2
import com.hy.gb.happyplanet.database.game.LocalGameManager
import com.hy.record.Record
import com.hy.record.RecordType

/**
 * 按分类加载游戏列表，优先读取本地缓存，并把网络数据写入缓存。
 */
class GameLoader(private val category: String) : BaseGameLoader() {

    companion object {
        const val CACHE_TTL_MS = 24 * 60 * 60 * 1000L   // 缓存有效期 1 天
    }

    // 服务器返回的该分类游戏总条数，用于判断是否还有未加载的数据
    private val totalCountRecord = Record<Int>(RecordType.APK, "total_game_count_$category", Int::class.java)
    /**
     * Example: a stored total of 50 with 40 loaded gives true, with 50 loaded gives false, and no
     * stored total gives true.
     */
    override fun isCacheExpired(): Boolean {
        val cacheCount = totalCountRecord.get() ?: return true
        // 总数大于已加载数量时说明还有数据未加载
        if (cacheCount > loadedCount()) {
            return true
        }
        return false
    }

    override suspend fun loadFromCache(
        start: Int,
        count: Int,
        clearCache: Boolean
    ): List<GameInfoV2>? {
        val cached = LocalGameManager.getInstance().queryGames(
            category = category,
            offset = start,
            limit = count,
            maxAgeMs = if (clearCache) 0 else CACHE_TTL_MS
        )
        // Unlike the fast-game loader, full GameInfoV2 objects are returned rather than package
        // names; an empty page still becomes null.
        return cached?.takeIf { it.isNotEmpty() }
    }

    override suspend fun loadFromNet(
        start: Int, count: Int
    ): List<GameInfoV2>? {
        val response = GameApi.requestGames(category, start, count)
        // On failure or missing data, null is returned before the total or the cache is touched.
        val newData = response.data.takeIf { response.isSuccess } ?: return null
        // 记录服务器该分类下游戏总数
        totalCountRecord.set(newData.total)
        // Games are stored under this category together with the requested start offset.
        LocalGameManager.getInstance().saveGames(category, start, newData.games)
        return newData.games
    }
}
