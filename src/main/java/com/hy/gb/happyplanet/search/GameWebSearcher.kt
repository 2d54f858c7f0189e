/*
 * Scrapes a game website. searchGames loads the search results page for the query and follows
 * detail-page links whose text starts with the Android label. For each one, fetchGameWebSearch
 * loads the page and pulls out a download address and a file size to build a GameWebSearch. Both
 * do blocking jsoup network calls, so they have to run off the main thread.
 */
package com.hy.gb.happyplanet.search

import android.text.TextUtils

import androidx.compose.runtime.internal.StabilityInferred

import com.hy.common.Logger
import com.hy.gb.happyplanet.api.model.GameWebSearch

import java.io.IOException
import java.net.URLEncoder

import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.select.Elements

@StabilityInferred(parameters = 0)
object GameWebSearcher {

    /**
     * The query is URL-encoded and appended directly after k=.
     */
    const val SEARCH_URL_PREFIX = "http://s.danji100.com/pc/?cid=azyx&k="
    /**
     * Only links whose href starts with this prefix are treated as game detail pages.
     */
    const val GAME_URL_PREFIX = "http://www.danji100.com/game/"
    /**
     * Limits the number of successful results, not the number of links examined.
     */
    const val MAX_RESULTS = 10

    @Throws(IOException::class)
    private fun fetchGameWebSearch(
        url: String,
        title: String
    ): GameWebSearch? {
        // 发送HTTP请求和解析HTML内容
        val document = Jsoup.connect(url).get()
        val ulElements = document.getElementsByClass("ul_Address")
        // This default is kept when no meta tag has the og file-size property.
        var fileSize = "未知"
        val metaElements: Elements = document.getElementsByTag("meta")
        for (element: Element in metaElements) {
            val property = element.attr("property")
            if ("og:soft:file_size" == property) {
                fileSize = element.attr("content")
                break
            }
        }
        // 逐个加载下载信息（可能有多条），直到找到一条靠谱的
        for (element: Element in ulElements) {
            val scriptElements: Elements = element.getElementsByTag("script")
            for (scriptElement: Element in scriptElements) {
                val scriptContent = scriptElement.toString()
                // The lazy group stops at the first closing quote, so only the first Address value
                // in each script is read. A script with no match gives null groupValues and is
                // skipped.
                val regex = Regex("Address:\"(.*?)\"")
                val matchResult = regex.find(scriptContent, 0)
                val groupValues = matchResult?.groupValues
                if ((groupValues?.size ?: 0) > 1) {
                    groupValues?.get(1)?.let {
                        // Empty addresses and addresses containing the excluded store link are
                        // rejected, and the search moves on to the next script or list. The first
                        // address accepted is returned.
                        if (!TextUtils.isEmpty(it) && !it.contains("https://apps.apple.com")) {
                            return GameWebSearch(it, title, url, fileSize, "网络")
                        }
                    }
                }
            }
        }
        // Reached when no list on the page holds an acceptable address.
        return null
    }

    /**
     * An IOException escapes only from the results page, because failures on detail pages are
     * caught below.
     */
    @Throws(IOException::class)
    fun searchGames(text: String?): MutableList<GameWebSearch>? {
        // Null or empty input gives null rather than an empty list, so callers can tell a missing
        // query apart from no results.
        if (text.isNullOrEmpty()) {
            Logger.e("输入为空")
            return null
        }

        val gameWebSearches: ArrayList<GameWebSearch> = ArrayList<GameWebSearch>()

        // 获取搜索结果页面
        val document = Jsoup.connect(SEARCH_URL_PREFIX + URLEncoder.encode(text, "UTF-8")).get()

        val links =
            document.select("a[href]") // 获取所有包含 href 属性的链接
        // 循环处理符合条件的链接
        var i = 0
        for (link in links) {
            if (i >= MAX_RESULTS) {
                break
            }
            val href = link.attr("href") // 获取链接的 href 属性值
            val linkText = link.text() // 获取链接文本
            // 只处理游戏详情页的链接
            if (href.startsWith(GAME_URL_PREFIX)) {
                if (linkText.startsWith("安卓")) {
                    // 单个详情页加载失败时跳过该页，保留已找到的结果
                    val webSearch = try {
                        fetchGameWebSearch(href, linkText)
                    } catch (_: IOException) {
                        null
                    }
                    webSearch?.let {
                        gameWebSearches.add(it)
                        // Counted only on success, so pages that fail or have no address do not
                        // use up MAX_RESULTS.
                        i += 1
                    }
                }
            }
        }

        return gameWebSearches
    }
}
