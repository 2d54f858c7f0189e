package com.hy.gb.happyplanet.main.compose

import com.hy.gb.happyplanet.api.model.GameInfoV2
import com.hy.gb.happyplanet.database.game.LocalFastGame
import com.hy.gb.happyplanet.database.game.LocalGameManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.GameServer
import stubs.server.StandInServers

@RunWith(RobolectricTestRunner::class)
class GameLoaderTest {

    /** The database outlives a test (its manager is built once), so each test starts it empty. */
    @Before
    fun startServersAndClearTheDatabase() = runBlocking {
        StandInServers.start()
        LocalGameManager.getInstance().clearAll()
    }

    @After
    fun resetServer() {
        GameServer.reset()
    }

    /**
     * GameInfoV2 items are mapped to their package names; any other item is cast to a String.
     */
    private fun List<Any>?.names() = this!!.map { if (it is GameInfoV2) it.packName else it as String }

    @Test
    fun aCategoryLoadsPageByPage() = runBlocking {
        val loader = GameLoader(CASUAL)
        // Pages of one: the casual category yields its two games one at a time.
        assertEquals(listOf(FRUIT), loader.loadNext(1).names())
        assertEquals(listOf(BUBBLE), loader.loadNext(1).names())
        // Past the end, the loader returns an empty list, not null.
        assertEquals(emptyList<String>(), loader.loadNext(1).names())
        // Counts the games loaded so far, not the calls made.
        assertEquals(2, loader.loadedCount())
    }

    @Test
    fun eachCategoryKeepsItsOwnTotal() = runBlocking {
        val chess = GameLoader(CHESS)
        // The chess category's total is 1.
        assertEquals(listOf(CHESS_GAME), chess.loadNext(1).names())
        GameLoader(CASUAL).loadNext(1)
        // The chess list ends at its total of 1; the casual total of 2 still says a second game exists.
        assertEquals(emptyList<String>(), chess.loadNext(1).names())
        // A fresh loader asking for five gets both casual games.
        assertEquals(listOf(FRUIT, BUBBLE), GameLoader(CASUAL).loadNext(5).names())
    }

    @Test
    fun fastGamesLoadPageByPage() = runBlocking {
        val loader = FastGameLoader()
        assertEquals(listOf(FRUIT, SKY), loader.loadNext(2).names())
        assertEquals(listOf(BUBBLE), loader.loadNext(2).names())
        // Two pages of two and one made three fast games in all.
        assertEquals(3, loader.loadedCount())
    }

    @Test
    fun aShortCachedPageGoesToTheNetworkWhileTheTotalSaysMoreExists() = runBlocking {
        // Caches only the first casual game, along with the category total of 2.
        GameLoader(CASUAL).loadNext(1)
        GameServer.failing += "/game/list"
        // A page of one is filled from the cache, so the failing network is never asked.
        assertEquals(listOf(FRUIT), GameLoader(CASUAL).loadNext(1).names())
        // Short, and the total is 2: the network is asked, and while it fails the short page serves.
        assertEquals(listOf(FRUIT), GameLoader(CASUAL).loadNext(5).names())
        // clearCache skips the cache, so with the network failing the result is null.
        assertNull(GameLoader(CASUAL).loadNext(5, clearCache = true))
        GameServer.failing.clear()
        // Once the network works again, the short page is completed from it.
        assertEquals(listOf(FRUIT, BUBBLE), GameLoader(CASUAL).loadNext(5).names())

        // All fast games loaded: a short cached page is the whole list, the network is not asked.
        FastGameLoader().loadNext(5)
        GameServer.failing += "/game/fast/list"
        // The cached page is shorter than five but holds the whole total, so the failing network
        // is not used.
        assertEquals(listOf(FRUIT, SKY, BUBBLE), FastGameLoader().loadNext(5).names())
    }

    @Test
    fun cachedRowsOlderThanADayAreNotRead() = runBlocking {
        // One day plus one hour ago, just past the cache lifetime.
        val dayAndHourAgo = System.currentTimeMillis() - FastGameLoader.CACHE_TTL_MS - 60 * 60 * 1000L
        withContext(Dispatchers.IO) {
            // The row is inserted directly through the DAO, on the IO dispatcher.
            LocalGameManager.getInstance().dao.insertFastGames(listOf(LocalFastGame("old.game", 0, dayAndHourAgo)))
        }
        // The old row is skipped, and the first game comes from the server.
        assertEquals(listOf(FRUIT), FastGameLoader().loadNext(1).names())
    }

    private companion object {
        const val CASUAL = "休闲益智"
        const val CHESS = "棋牌桌游"
        const val CHESS_GAME = "com.example.game.starchess"
        const val FRUIT = "com.example.game.fruitparty"
        const val SKY = "com.example.game.skyrunner"
        const val BUBBLE = "com.example.game.bubblepop"
    }
}
