/*
 * Serves game data to callers through GameDataSource. Most reads go through pick, which checks a
 * GameStore cache before calling GameApi. Each cached endpoint pairs a cache entry from cacheStore
 * with a small ApiRequest object that wraps one GameApi call, so pick stays generic over the
 * payload type. Web game info and YunKong info go straight to the network without caching.
 * Recommendations are built only from the cached category list. A single shared instance is
 * obtained through getInstance.
 */
package com.hy.gb.happyplanet.game

import android.content.Context
import com.hy.common.Logger
import com.hy.gb.happyplanet.api.ApiResponse
import com.hy.gb.happyplanet.api.GameApi
import com.hy.gb.happyplanet.api.model.FastGame
import com.hy.gb.happyplanet.api.model.GameCategory
import com.hy.gb.happyplanet.api.model.GameDetail
import com.hy.gb.happyplanet.api.model.GameHotSearch
import com.hy.gb.happyplanet.api.model.GameInfo
import com.hy.gb.happyplanet.api.model.GameWebSearch
import com.hy.gb.happyplanet.api.model.PaihangInfo
import com.hy.gb.happyplanet.api.model.RankCategory
import com.hy.gb.happyplanet.api.model.RecommendGameInfo
import com.hy.gb.happyplanet.api.model.WebGameInfo
import com.hy.gb.happyplanet.api.model.YunKongInfo
import com.hy.gb.happyplanet.va.VaAppManager

/**
 * 游戏相关数据访问的仓库
 */
class GameRepo private constructor() : GameDataSource {

    /**
     * 游戏缓存数据存储
     */
    private val cacheStore: GameStore by lazy { GameStore.inst() }

    /**
     * 优先使用缓存，否则请求网络并写入缓存，网络失败时回退到缓存
     */
    private suspend fun <T : Any> pick(
            cacheStrategy: CacheStrategy<T>,
            apiRequest: ApiRequest<T>,
            tryNetwork: Boolean = false
    ): ApiResponse<T> {
        val cached = if (tryNetwork) { //不走缓存
            null
        } else {
            cacheStrategy.get()
        }
        if (cached != null) {
            Logger.d("use ${cacheStrategy.name} cache")
            return ApiResponse(true, cached)
        }
        // Reached when tryNetwork is true or the normal cache read returned null.
        val netResult = apiRequest.request()
        var result: T? = null
        // On a failed response, or a successful one with null data, result stays null. The cache
        // is then not overwritten, and the fallback read below runs.
        if (netResult.success) {
            val data = netResult.data
            if (data != null) {
                cacheStrategy.set(data)
            }
            result = netResult.data
        }
        if (result == null) {
            // Fallback read with the true flag. For example, a network error combined with a
            // stored value here returns success with that value, so the caller never sees the
            // network error.
            result = cacheStrategy.get(true)
        }
        return if (result != null) {
            ApiResponse(true, result)
        } else {
            // Reached only when neither the network nor the fallback read produced data; the
            // network's error code and message are passed through unchanged.
            ApiResponse(false, null, errCode = netResult.errCode, errMsg = netResult.errMsg)
        }
    }

    /**
     * Wraps one network call so pick can fetch any payload type without knowing which GameApi
     * method is behind it.
     */
    interface ApiRequest<T> {

        suspend fun request(): ApiResponse<T>
    }

    class GameDetailRequest(val pkgName: String) : ApiRequest<GameDetail> {

        override suspend fun request(): ApiResponse<GameDetail> {
            return GameApi.getGameDetail(pkgName)
        }
    }

    class RankCategoryRequest : ApiRequest<List<RankCategory>> {

        override suspend fun request(): ApiResponse<List<RankCategory>> {
            return GameApi.getRankCategories()
        }
    }

    class FastGamesRequest : ApiRequest<List<FastGame>> {

        override suspend fun request(): ApiResponse<List<FastGame>> {
            return GameApi.getFastGames()
        }
    }

    class WebSearchRequest(val key: String) : ApiRequest<List<GameWebSearch>> {

        override suspend fun request(): ApiResponse<List<GameWebSearch>> {
            return GameApi.searchWebGames(key)
        }
    }

    /**
     * For installed packages the first cache read is skipped, so their detail is fetched fresh and
     * only falls back to the cache if the network gives no data.
     */
    override suspend fun getGameDetail(context: Context, packageName: String): ApiResponse<GameDetail> {
        return pick(
                cacheStore.gameDetailCache(packageName),
                GameDetailRequest(packageName),
                VaAppManager.isAppInstalled(packageName)
        )
    }

    override suspend fun getRankCategories(context: Context): ApiResponse<List<RankCategory>> {
        return pick(
                cacheStore.rankCategoryCache(),
                RankCategoryRequest()
        )
    }

    override suspend fun getFastGames(context: Context): ApiResponse<List<FastGame>> {
        return pick(
                cacheStore.fastGameCache(),
                FastGamesRequest()
        )
    }

    override suspend fun searchWebGames(context: Context, key: String): ApiResponse<List<GameWebSearch>> {
        return pick(
                cacheStore.webSearchCache(key),
                WebSearchRequest(key)
        )
    }

    /**
     * No cache is involved, so any failure reaches the caller exactly as GameApi returned it.
     */
    override suspend fun getWebGameInfo(context: Context): ApiResponse<WebGameInfo> {
        return GameApi.getWebGameInfo()
    }

    override suspend fun getYunKongInfo(context: Context): ApiResponse<YunKongInfo> {
        return GameApi.getYunKongInfo()
    }

    override suspend fun getRankList(context: Context): ApiResponse<List<PaihangInfo>> {
        return pick(
                cacheStore.rankListCache(),
                RankListRequest()
        )
    }

    override suspend fun getGameCategories(context: Context): ApiResponse<List<GameCategory>> {
        return pick(
                cacheStore.categoryCache(),
                CategoryRequest()
        )
    }

    override suspend fun getHotSearches(context: Context): ApiResponse<List<GameHotSearch>> {
        return pick(
                cacheStore.hotSearchCache(),
                HotSearchRequest()
        )
    }

    override suspend fun requestRecommendGames(context: Context, count: Int): ApiResponse<List<RecommendGameInfo>> {
        val gameList = ArrayList<GameInfo>()
        val gamePkgList = ArrayList<String>()
        // Uses only the fallback cache read and never the network. With nothing stored, the result
        // is a successful empty list.
        val categories = cacheStore.categoryCache().get(true)
        categories?.forEach { category ->
            category.gameList?.forEach {
                // Deduplicates by package name across categories, so a game listed in two
                // categories can be recommended only once.
                if (!gamePkgList.contains(it.pkgName)) {
                    gameList.add(it)
                    gamePkgList.add(it.pkgName)
                }
            }
        }
        val recommendGames = ArrayList<RecommendGameInfo>()
        val pkgs = ArrayList<String>()
        // Stops at whichever is smaller, count or the number of unique games. For example, count 5
        // with 3 unique games yields 3, and count 0 or below yields an empty list. Because
        // gameList holds only unique names, an unpicked game can always still be drawn, so the
        // loop can finish.
        while (pkgs.size < count && pkgs.size < gameList.size) {
            // Draws with replacement, so later iterations may land on games already chosen. The
            // order of the returned list is random.
            val idx = (gameList.indices).random()
            val game = gameList[idx]
            // 随机抽取时跳过已选中的游戏
            if (!pkgs.contains(game.pkgName)) {
                recommendGames.add(
                        RecommendGameInfo(
                                game.cateId, game.coverUrl, game.displayName, game.iconUrl, game.id,
                                game.pkgName, game.score, game.subhead
                        )
                )
                pkgs.add(game.pkgName)
            }
        }
        return ApiResponse(true, recommendGames)
    }

    class HotSearchRequest : ApiRequest<List<GameHotSearch>> {

        override suspend fun request(): ApiResponse<List<GameHotSearch>> {
            return GameApi.getHotSearches()
        }
    }

    class RankListRequest : ApiRequest<List<PaihangInfo>> {

        override suspend fun request(): ApiResponse<List<PaihangInfo>> {
            return GameApi.getRankList()
        }
    }

    class CategoryRequest : ApiRequest<List<GameCategory>> {

        override suspend fun request(): ApiResponse<List<GameCategory>> {
            return GameApi.getGameCategories()
        }
    }

    companion object {

        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls to getInstance create
         * only one GameRepo.
         */
        private val lazyInstance = lazy { GameRepo() }

        fun getInstance(): GameRepo {
            return lazyInstance.value
        }
    }
}
