package com.hy.gb.happyplanet.search

import com.hy.gb.happyplanet.api.model.GameWebSearch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.GameWebSite
import stubs.server.StandInServers

@RunWith(RobolectricTestRunner::class)
class GameWebSearcherTest {

    @Before
    fun startServers() {
        StandInServers.start()
    }

    @Test
    fun searchFollowsAndroidHitsToTheirDownloadAddress() {
        // The App Store address and an empty one are passed over; a page with neither gives no hit.
        assertEquals(
            listOf(
                GameWebSearch(
                    "https://download.happyplanet.example/apk/xor/com.example.game.racingstar.apk", "安卓版极速赛车",
                    "http://www.danji100.com/game/10417.html", "64.7KB", "网络"
                )
            ),
            GameWebSearcher.searchGames("极速赛车")
        )
        // Only the Android hit is followed; a page without a size says so.
        assertEquals(listOf("安卓版水果派对" to "64.7KB"), GameWebSearcher.searchGames("水果派对")!!.map { it.gameName to it.size })
        assertEquals("未知", GameWebSearcher.searchGames("棋")!!.single().size)
        // A query with no matches gives an empty list, but an empty query gives null, so callers
        // have to tell the two results apart.
        assertEquals(emptyList<GameWebSearch>(), GameWebSearcher.searchGames("不存在的游戏"))
        assertNull(GameWebSearcher.searchGames(""))
    }

    @Test
    fun aFailingGamePageKeepsTheOtherHits() {
        // Adding 10231.html to failing makes that one game page fail. The try/finally clears the
        // set so later tests see a working site.
        GameWebSite.failing += "10231.html"
        try {
            assertEquals(listOf("安卓版极速赛车", "安卓版星空棋局"), GameWebSearcher.searchGames("安卓版")!!.map { it.gameName })
        } finally {
            GameWebSite.failing.clear()
        }
    }
}
