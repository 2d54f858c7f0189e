package com.hy.gb.happyplanet.api

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.hy.gb.happyplanet.api.model.AuthResult
import com.hy.gb.happyplanet.api.model.ErrorInfo
import com.hy.gb.happyplanet.api.model.FastGame
import com.hy.gb.happyplanet.api.model.GameApiResult
import com.hy.gb.happyplanet.api.model.GameCategory
import com.hy.gb.happyplanet.api.model.GameDetail
import com.hy.gb.happyplanet.api.model.GameHotSearch
import com.hy.gb.happyplanet.api.model.GameInfoV2
import com.hy.gb.happyplanet.api.model.GamePage
import com.hy.gb.happyplanet.api.model.GameWebSearch
import com.hy.gb.happyplanet.api.model.PaihangInfo
import com.hy.gb.happyplanet.api.model.RankCategory
import com.hy.gb.happyplanet.api.model.WebGameInfo
import com.hy.gb.happyplanet.api.model.YunKongInfo
import com.hy.gb.happyplanet.postback.PostbackEvent
import com.hy.network.HttpRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import java.io.IOException
import java.lang.reflect.Type

/**
 * The app's client of its game server. Every answer comes in the envelope [GameApiResult]; a call
 * succeeds when the HTTP status is 2xx and the envelope's code is [CODE_OK]. Reads are GETs with
 * query parameters, reports are POSTs of a JSON object. No call throws: a failure is an
 * [ApiResponse] with success false (and false for the calls that answer a Boolean).
 */
object GameApi {

    /** The game server. HttpClient's redirect setting may send it elsewhere; the URL stays as written. */
    const val BASE_URL = "https://api.happyplanet.example/"

    /** The envelope's code for success; any other code is the server's error code. */
    const val CODE_OK = 0

    /** errCode when no envelope was read: no connection, a timeout, or a body that is not the envelope. */
    const val ERR_NETWORK = -1

    private val gson = Gson()

    /** Real-name check; `data.status` is true when the server accepted name and id number. */
    suspend fun authenticate(name: String, id: String): ApiResponse<AuthResult> =
        post("user/auth", mapOf("name" to name, "idNumber" to id))

    /** Sends a crash report of a game; true when the server took it. */
    suspend fun submitError(info: ErrorInfo): Boolean =
        post<JsonElement>("game/error", info).success

    /** Records one user action on a game, e.g. "like" to 1 or "game_play_time" to seconds. */
    suspend fun postAction(pkgName: String, action: Pair<String, Number>): Boolean =
        post<JsonElement>(
            "game/action",
            mapOf("pkgName" to pkgName, "action" to action.first, "value" to action.second)
        ).success

    /** Adds counts to a game's statistics, e.g. "open_details_page" to 3. */
    suspend fun updateGameStat(pkgName: String, stats: Array<Pair<String, Int>>): Boolean =
        post<JsonElement>("game/stat", mapOf("pkgName" to pkgName, "stats" to stats.toMap())).success

    /** Tells the server the version a downloaded package really has, when it differs from the listed one. */
    suspend fun reportRealVersion(pkg: String, versionCode: Int, versionName: String): Boolean =
        post<JsonElement>(
            "game/version",
            mapOf("pkgName" to pkg, "versionCode" to versionCode, "versionName" to versionName)
        ).success

    /** Sends the ad postbacks whose configured rules were met; true when the server took them. */
    suspend fun postback(events: List<PostbackEvent>): Boolean =
        post<JsonElement>("ad/postback", mapOf("events" to events)).success

    suspend fun getGameDetail(pkgName: String): ApiResponse<GameDetail> =
        get("game/detail", "pkg" to pkgName)

    suspend fun getGameCategories(): ApiResponse<List<GameCategory>> = get("game/categories")

    suspend fun getRankList(): ApiResponse<List<PaihangInfo>> = get("game/rank")

    suspend fun getRankCategories(): ApiResponse<List<RankCategory>> = get("game/rank/categories")

    suspend fun getHotSearches(): ApiResponse<List<GameHotSearch>> = get("game/hot")

    suspend fun getFastGames(): ApiResponse<List<FastGame>> = get("game/fast")

    suspend fun searchWebGames(key: String): ApiResponse<List<GameWebSearch>> =
        get("game/search", "key" to key)

    suspend fun getWebGameInfo(): ApiResponse<WebGameInfo> = get("game/web")

    suspend fun getYunKongInfo(): ApiResponse<YunKongInfo> = get("config/yunkong")

    /** One page of a category's games: count games from start, and the category's total. */
    suspend fun requestGames(category: String, start: Int, count: Int): ApiResponse<GamePage<GameInfoV2>> =
        get("game/list", "category" to category, "start" to start, "count" to count)

    /** One page of the fast games: count games from start, and the total. */
    suspend fun requestFastGames(start: Int, count: Int): ApiResponse<GamePage<FastGame>> =
        get("game/fast/list", "start" to start, "count" to count)

    private suspend inline fun <reified T> get(path: String, vararg query: Pair<String, Any>): ApiResponse<T> {
        val url = HttpUrl.get(BASE_URL + path).newBuilder().apply {
            query.forEach { (name, value) -> addQueryParameter(name, value.toString()) }
        }.build()
        return call(HttpRequest.Builder().url(url.toString()), object : TypeToken<T>() {}.type)
    }

    private suspend inline fun <reified T> post(path: String, body: Any): ApiResponse<T> =
        call(HttpRequest.Builder().url(BASE_URL + path).post(gson.toJson(body)), object : TypeToken<T>() {}.type)

    private suspend fun <T> call(request: HttpRequest.Builder, dataType: Type): ApiResponse<T> =
        withContext(Dispatchers.IO) {
            try {
                request.execute().use { response ->
                    if (!response.isSuccessful) {
                        return@withContext ApiResponse(false, null, response.code(), response.message())
                    }
                    val type = TypeToken.getParameterized(GameApiResult::class.java, dataType).type
                    val result = gson.fromJson<GameApiResult<T>>(response.body()?.string(), type)
                        ?: return@withContext ApiResponse(false, null, ERR_NETWORK, "empty answer")
                    ApiResponse(result.code == CODE_OK, result.data, result.code, result.msg)
                }
            } catch (e: IOException) {
                ApiResponse(false, null, ERR_NETWORK, e.message)
            } catch (e: JsonParseException) {
                ApiResponse(false, null, ERR_NETWORK, e.message)
            }
        }
}
