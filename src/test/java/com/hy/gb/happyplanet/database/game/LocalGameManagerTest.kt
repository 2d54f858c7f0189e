/*
 * Round-trips data through LocalGameManager's database. Games fetched from GameApi are saved under
 * a category and a starting position, then read back by category, offset, limit and a maximum age
 * of one day. Fast games are saved and read by position in the same way.
 */
package com.hy.gb.happyplanet.database.game

import com.hy.gb.happyplanet.api.GameApi
import com.hy.gb.happyplanet.api.model.FastGame
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServers

@RunWith(RobolectricTestRunner::class)
class LocalGameManagerTest {

    private val manager = LocalGameManager.getInstance()

    /** The database outlives a test (its manager is built once), so each test starts it empty. */
    @Before
    fun startServersAndClearTheDatabase() = runBlocking {
        StandInServers.start()
        LocalGameManager.getInstance().clearAll()
    }

    @Test
    fun pagesRoundTripThroughTheShippedDatabase() = runBlocking {
        val games = GameApi.requestGames("休闲益智", 0, 10).data!!.games
        manager.saveGames("休闲益智", 0, games)
        // Reading back must return the same games in the same order.
        assertEquals(games, manager.queryGames("休闲益智", 0, 10, DAY))
        // Offset 1 skips the first game and returns the rest.
        assertEquals(games.drop(1), manager.queryGames("休闲益智", 1, 10, DAY))
        assertTrue(manager.queryGames("动作冒险", 0, 10, DAY).isEmpty())

        manager.saveFastGames(0, listOf(FastGame("a"), FastGame("b")))
        manager.saveFastGames(1, listOf(FastGame("c")))
        // Positions 0 and 1 first held a and b. Saving c at position 1 replaced b, so the list
        // reads a, c.
        assertEquals(listOf("a", "c"), manager.queryFastGames(0, 5, DAY).map { it.pkgName })
    }

    private companion object {
        /**
         * 24 × 60 × 60 × 1000 = 86,400,000 ms, which is one day.
         */
        const val DAY = 24 * 60 * 60 * 1000L
    }
}
