/*
 * Stand-in for the game web site GameWebSearcher reads: s.danji100.com answers searches
 * (/pc/?cid=azyx&k=<key>) and www.danji100.com serves game pages (/game/<page>). The game pages
 * are data files (stubs/data/danji100/game/); the search page is computed from the page index
 * games.tsv (page file, link text) and the page frame search.html: one link per indexed page whose
 * text contains the key, case ignored.
 */
package stubs.server

import com.sun.net.httpserver.HttpExchange
import java.util.concurrent.ConcurrentHashMap

object GameWebSite : StandInHost {

    private const val GAME_URL_PREFIX = "http://www.danji100.com/game/"

    /** Game pages that answer with an error instead (for tests of the failure paths). */
    val failing: MutableSet<String> = ConcurrentHashMap.newKeySet()

    override fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        when {
            path == "/pc/" -> search(exchange)
            path.startsWith("/game/") -> {
                val name = path.removePrefix("/game/")
                val page = StandInServers.data("danji100/game/$name")
                if (page == null || name in failing) StandInServers.respond(exchange, 404, "not found: $path")
                else StandInServers.respond(exchange, 200, page, "text/html; charset=utf-8")
            }
            else -> StandInServers.respond(exchange, 404, "not found: $path")
        }
    }

    private fun search(exchange: HttpExchange) {
        val key = StandInServers.query(exchange)["k"].orEmpty().trim()
        val links = String(StandInServers.data("danji100/games.tsv")!!).lines()
            .filter { it.isNotBlank() }
            .map { it.split('\t') }
            .filter { key.isNotEmpty() && it[1].contains(key, ignoreCase = true) }
            .joinToString("\n") { "<li><a href=\"$GAME_URL_PREFIX${it[0]}\">${escape(it[1])}</a></li>" }
        val html = String(StandInServers.data("danji100/search.html")!!)
            .replace("{{key}}", escape(key))
            .replace("{{results}}", links.ifEmpty { "<li class=\"empty\">没有找到相关游戏</li>" })
        StandInServers.respond(exchange, 200, html, "text/html; charset=utf-8")
    }

    private fun escape(text: String) =
        text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
}
