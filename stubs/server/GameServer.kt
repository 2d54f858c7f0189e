/*
 * Stand-in for the app's game server (api.happyplanet.example, what GameApi calls), which cannot
 * be had here. It serves the small catalog in stubs/data/game/catalog.json and computes every
 * answer from it: categories, rankings (ordered by a field the catalog names), paged lists with
 * their totals, search by key, details by package, hot searches, fast games, web game info and the
 * cloud config. Posted actions, stats, error reports and real versions are recorded and show in
 * later answers (like counts and liked/collected flags of a detail, its version, the order of the
 * hot searches). Authentication is a plain stand-in: a non-empty name and an 18-character id
 * number pass. Answers come in the app's envelope {code, msg, time, ts, e, data, log_detail},
 * code 0 for success.
 */
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object GameServer : StandInHost {

    const val HOST = "api.happyplanet.example"

    /** The envelope's codes: success, a request missing what it needs, an unknown package or path. */
    const val CODE_OK = 0
    const val CODE_BAD_REQUEST = 1
    const val CODE_NOT_FOUND = 2

    /** Paths that answer HTTP 500 instead, e.g. "/game/detail" (for tests of the failure paths). */
    val failing: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** One posted action, as GameApi.postAction sends it. */
    data class Action(val pkgName: String, val action: String, val value: Long)

    val actions = CopyOnWriteArrayList<Action>()

    /** Package -> stat name -> sum of the counts posted. */
    val stats = ConcurrentHashMap<String, MutableMap<String, Long>>()

    val errorReports = CopyOnWriteArrayList<JsonObject>()

    /** Ad postback events as posted: event id and when its rules were met. */
    val postbacks = CopyOnWriteArrayList<JsonObject>()

    /** Package -> the version code and name its package really has, as reported by the app. */
    val realVersions = ConcurrentHashMap<String, Pair<Int, String>>()

    /** Search key -> how often it was searched. */
    val searches = ConcurrentHashMap<String, Int>()

    private val gson = Gson()

    private val catalog: JsonObject by lazy {
        val bytes = StandInServers.data("game/catalog.json") ?: error("stubs/data/game/catalog.json missing")
        JsonParser.parseString(String(bytes, Charsets.UTF_8)).asJsonObject
    }

    private val games: List<JsonObject>
        get() = catalog.getAsJsonArray("games").map { it.asJsonObject }

    /** Forgets everything recorded and every failing path. */
    fun reset() {
        failing.clear()
        actions.clear()
        stats.clear()
        errorReports.clear()
        postbacks.clear()
        realVersions.clear()
        searches.clear()
    }

    override fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        if (path in failing) {
            StandInServers.respond(exchange, 500, "failing: $path")
            return
        }
        val query = StandInServers.query(exchange)
        if (exchange.requestMethod == "POST") {
            val body = JsonParser.parseString(String(exchange.requestBody.readBytes(), Charsets.UTF_8))
            if (!body.isJsonObject) return answer(exchange, CODE_BAD_REQUEST, "body is not a JSON object")
            handlePost(exchange, path, body.asJsonObject)
        } else {
            handleGet(exchange, path, query)
        }
    }

    private fun handleGet(exchange: HttpExchange, path: String, query: Map<String, String>) {
        when (path) {
            "/game/detail" -> {
                val game = game(query["pkg"]) ?: return answer(exchange, CODE_NOT_FOUND, "no game ${query["pkg"]}")
                answer(exchange, detail(game))
            }
            "/game/categories" -> answer(exchange, jsonArray(catalog.getAsJsonArray("categories").map { category ->
                JsonObject().apply {
                    addProperty("cate_name", category.asJsonObject.str("name"))
                    add("game_list", jsonArray(gamesOf(category.asJsonObject).map(::gameInfo)))
                }
            }))
            "/game/rank" -> answer(exchange, jsonArray(ranks().map { (name, ranked) ->
                JsonObject().apply {
                    addProperty("name", name)
                    add("game_list", jsonArray(ranked.map(::gameInfo)))
                }
            }))
            "/game/rank/categories" -> answer(exchange, jsonArray(ranks().map { (name, ranked) ->
                JsonObject().apply {
                    addProperty("category", name)
                    add("games", jsonArray(ranked.map(::gameInfoV2)))
                }
            }))
            "/game/hot" -> {
                val words = catalog.getAsJsonArray("hotSearches").map { it.asString }
                answer(exchange, jsonArray(words.sortedByDescending { searches[it] ?: 0 }.map { word ->
                    JsonObject().apply { addProperty("name", word) }
                }))
            }
            "/game/fast" -> answer(exchange, jsonArray(fastGames()))
            "/game/fast/list" -> answer(exchange, page(fastGames(), query))
            "/game/list" -> {
                val category = catalog.getAsJsonArray("categories").map { it.asJsonObject }
                    .firstOrNull { it.str("name") == query["category"] }
                val list = category?.let { gamesOf(it) }.orEmpty().map(::gameInfoV2)
                answer(exchange, page(list, query))
            }
            "/game/search" -> {
                val key = query["key"]?.trim().orEmpty()
                if (key.isEmpty()) return answer(exchange, CODE_BAD_REQUEST, "no key")
                searches.merge(key, 1, Int::plus)
                answer(exchange, jsonArray(games.filter { matches(it, key) }.map(::webSearch)))
            }
            "/game/web" -> answer(exchange, catalog.get("webGameInfo"))
            "/config/yunkong" -> answer(exchange, catalog.get("yunKong"))
            else -> answer(exchange, CODE_NOT_FOUND, "no path $path")
        }
    }

    private fun handlePost(exchange: HttpExchange, path: String, body: JsonObject) {
        when (path) {
            "/user/auth" -> {
                val name = body.str("name").orEmpty()
                val idNumber = body.str("idNumber").orEmpty()
                answer(exchange, JsonObject().apply {
                    addProperty("status", name.isNotBlank() && idNumber.length == 18)
                })
            }
            "/game/action" -> {
                val pkg = body.str("pkgName")
                val action = body.str("action")
                if (game(pkg) == null || action == null) return answer(exchange, CODE_BAD_REQUEST, "unknown game or no action")
                actions += Action(pkg!!, action, body.get("value")?.asLong ?: 1L)
                answer(exchange, actionSummary(pkg))
            }
            "/game/stat" -> {
                val pkg = body.str("pkgName")
                val posted = body.getAsJsonObject("stats")
                if (game(pkg) == null || posted == null) return answer(exchange, CODE_BAD_REQUEST, "unknown game or no stats")
                val sums = stats.computeIfAbsent(pkg!!) { ConcurrentHashMap() }
                posted.entrySet().forEach { (name, count) -> sums.merge(name, count.asLong, Long::plus) }
                answer(exchange, gson.toJsonTree(sums))
            }
            "/game/error" -> {
                errorReports += body
                answer(exchange, JsonObject().apply { addProperty("reports", errorReports.size) })
            }
            "/ad/postback" -> {
                val events = body.getAsJsonArray("events")
                if (events == null || events.isEmpty) return answer(exchange, CODE_BAD_REQUEST, "no events")
                events.forEach { postbacks += it.asJsonObject }
                answer(exchange, JsonObject().apply { addProperty("received", postbacks.size) })
            }
            "/game/version" -> {
                val pkg = body.str("pkgName")
                val code = body.get("versionCode")?.asInt
                val name = body.str("versionName")
                if (game(pkg) == null || code == null || name == null) {
                    return answer(exchange, CODE_BAD_REQUEST, "unknown game or no version")
                }
                realVersions[pkg!!] = code to name
                answer(exchange, detail(game(pkg)!!))
            }
            else -> answer(exchange, CODE_NOT_FOUND, "no path $path")
        }
    }

    private fun game(pkg: String?): JsonObject? = games.firstOrNull { it.str("pack_name") == pkg }

    private fun gamesOf(category: JsonObject): List<JsonObject> =
        games.filter { it.get("cate_id").asInt == category.get("id").asInt }

    /** Each ranking of the catalog: all games, highest value of the ranking's field first. */
    private fun ranks(): List<Pair<String, List<JsonObject>>> =
        catalog.getAsJsonArray("ranks").map { it.asJsonObject }.map { rank ->
            val field = rank.str("order")!!
            val ranked = games.sortedWith(compareByDescending<JsonObject> { game ->
                val value = game.get(field).asJsonPrimitive
                if (value.isNumber) value.asDouble else null
            }.thenByDescending { it.str(field) })
            rank.str("name")!! to ranked
        }

    private fun fastGames(): List<JsonObject> = games.filter { it.get("fast")?.asBoolean == true }
        .map { JsonObject().apply { addProperty("pkgName", it.str("pack_name")) } }

    private fun matches(game: JsonObject, key: String): Boolean =
        listOfNotNull(game.str("display_name"), game.str("game_name")).any { it.contains(key, true) }
                || game.getAsJsonArray("tag")?.any { it.asString.contains(key, true) } == true

    /** The counts of start (e.g. "like") less those of undo (e.g. "cancel_like"), never below 0. */
    private fun net(pkg: String, start: String, undo: String): Long =
        actions.filter { it.pkgName == pkg }.fold(0L) { count, action ->
            when (action.action) {
                start -> count + action.value
                undo -> (count - action.value).coerceAtLeast(0)
                else -> count
            }
        }

    private fun sum(pkg: String, action: String): Long =
        actions.filter { it.pkgName == pkg && it.action == action }.sumOf { it.value }

    private fun actionSummary(pkg: String) = JsonObject().apply {
        addProperty("pkgName", pkg)
        addProperty("likes", net(pkg, "like", "cancel_like"))
        addProperty("collects", net(pkg, "collect", "cancel_collect"))
        addProperty("launches", sum(pkg, "game_launch"))
        addProperty("playSeconds", sum(pkg, "game_play_time"))
    }

    /** The detail as GameDetail reads it: the catalog's game with what was recorded for it. */
    private fun detail(game: JsonObject): JsonObject {
        val pkg = game.str("pack_name")!!
        val likes = net(pkg, "like", "cancel_like")
        return game.deepCopy().apply {
            listOf("cate_id", "game_label", "fast").forEach { remove(it) }
            addProperty("zan_count", game.get("zan_count").asLong + likes)
            addProperty("is_like", likes > 0)
            addProperty("is_collect", net(pkg, "collect", "cancel_collect") > 0)
            realVersions[pkg]?.let { (code, name) ->
                addProperty("pub_version_code", code)
                addProperty("pub_version_name", name)
            }
        }
    }

    /** A game as GameInfo reads it (inside categories and rankings). */
    private fun gameInfo(game: JsonObject) = JsonObject().apply {
        listOf(
            "id", "pack_name", "display_name", "subhead", "icon_url", "cover_url", "cate_id",
            "not_ascribe_is_show", "score", "game_label", "tag"
        ).forEach { add(it, game.get(it) ?: JsonNull.INSTANCE) }
    }

    /** A game as GameInfoV2 reads it; the catalog has one picture each, served for Huawei too. */
    private fun gameInfoV2(game: JsonObject) = JsonObject().apply {
        addProperty("bannerMargin", 0)
        addProperty("bannerPlace", "")
        addProperty("cateID", game.get("cate_id").asInt)
        addProperty("coverURL", game.str("cover_url"))
        addProperty("coverURLHw", game.str("cover_url"))
        addProperty("displayName", game.str("display_name"))
        addProperty("fullScreenCD", game.get("full_screen_cd").asInt)
        addProperty("gameLabel", game.get("game_label").asInt)
        addProperty("gameName", game.str("game_name"))
        addProperty("gameNativeCode", 0)
        addProperty("iconURL", game.str("icon_url"))
        addProperty("iconURLHw", game.str("icon_url"))
        addProperty("id", game.get("id").asInt)
        addProperty("installType", 0)
        addProperty("isShowHome", 1)
        addProperty("isShowHw", 1)
        addProperty("isXapk", if (game.str("pub_apk_url").orEmpty().endsWith(".xapk")) 1 else 0)
        addProperty("notAscribeIsShow", game.get("not_ascribe_is_show").asInt)
        addProperty("packName", game.str("pack_name"))
        addProperty("score", game.get("score").asFloat)
        add("tag", game.get("tag") ?: JsonNull.INSTANCE)
    }

    private fun webSearch(game: JsonObject) = JsonObject().apply {
        addProperty("dowURL", game.str("pub_apk_url"))
        addProperty("gameName", game.str("display_name"))
        addProperty("gameURL", "https://$HOST/game/page?pkg=${game.str("pack_name")}")
        addProperty("size", String.format(Locale.ROOT, "%.1fMB", game.get("pack_size").asLong / 1024.0 / 1024.0))
        addProperty("source", catalog.getAsJsonObject("webGameInfo").str("source"))
    }

    /** count items from start (query parameters, default 0 and 20) and the list's total. */
    private fun page(list: List<JsonObject>, query: Map<String, String>) = JsonObject().apply {
        val start = query["start"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        val count = query["count"]?.toIntOrNull()?.coerceAtLeast(0) ?: 20
        addProperty("total", list.size)
        add("games", jsonArray(list.drop(start).take(count)))
    }

    private fun answer(exchange: HttpExchange, data: JsonElement?) = answer(exchange, CODE_OK, "ok", data)

    private fun answer(exchange: HttpExchange, code: Int, msg: String, data: JsonElement? = null) {
        val now = System.currentTimeMillis()
        val envelope = JsonObject().apply {
            addProperty("code", code)
            addProperty("msg", msg)
            addProperty("time", now / 1000)
            addProperty("ts", now)
            addProperty("e", false)
            add("data", data ?: JsonNull.INSTANCE)
            add("log_detail", JsonNull.INSTANCE)
        }
        StandInServers.respond(exchange, 200, gson.toJson(envelope), "application/json; charset=utf-8")
    }

    private fun jsonArray(items: List<JsonElement>) = JsonArray().apply { items.forEach { add(it) } }

    private fun JsonObject.str(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString
}
