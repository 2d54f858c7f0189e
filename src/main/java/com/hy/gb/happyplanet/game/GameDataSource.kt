package com.hy.gb.happyplanet.game

import android.content.Context
import com.hy.gb.happyplanet.api.ApiResponse
import com.hy.gb.happyplanet.api.model.FastGame
import com.hy.gb.happyplanet.api.model.GameCategory
import com.hy.gb.happyplanet.api.model.GameDetail
import com.hy.gb.happyplanet.api.model.GameHotSearch
import com.hy.gb.happyplanet.api.model.GameWebSearch
import com.hy.gb.happyplanet.api.model.PaihangInfo
import com.hy.gb.happyplanet.api.model.RankCategory
import com.hy.gb.happyplanet.api.model.RecommendGameInfo
import com.hy.gb.happyplanet.api.model.WebGameInfo
import com.hy.gb.happyplanet.api.model.YunKongInfo

/**
 * The game data the app shows, wherever it comes from (server or local cache); [GameRepo] is the
 * app's source.
 */
interface GameDataSource {

    suspend fun getGameDetail(context: Context, packageName: String): ApiResponse<GameDetail>

    suspend fun getRankCategories(context: Context): ApiResponse<List<RankCategory>>

    suspend fun getFastGames(context: Context): ApiResponse<List<FastGame>>

    suspend fun searchWebGames(context: Context, key: String): ApiResponse<List<GameWebSearch>>

    suspend fun getWebGameInfo(context: Context): ApiResponse<WebGameInfo>

    suspend fun getYunKongInfo(context: Context): ApiResponse<YunKongInfo>

    suspend fun getRankList(context: Context): ApiResponse<List<PaihangInfo>>

    suspend fun getGameCategories(context: Context): ApiResponse<List<GameCategory>>

    suspend fun getHotSearches(context: Context): ApiResponse<List<GameHotSearch>>

    /** Up to count distinct games picked at random from what is known locally. */
    suspend fun requestRecommendGames(context: Context, count: Int): ApiResponse<List<RecommendGameInfo>>
}
