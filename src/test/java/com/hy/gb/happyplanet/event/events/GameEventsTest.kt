/*
 * Emits game-related events through EventManager and checks what they change: actions, stats and
 * postbacks recorded by GameServer, the detail stored by LocalGameManager, the GameCache sets, and
 * the AdRevenueStats counters. Each test waits on HandledEvents until the event has gone through
 * the loop before asserting. GameServer.failing is used to check which changes wait for the server
 * to accept a request. HandledEvents counts accumulate within a test, so later awaits in the same
 * test pass a higher count.
 */
package com.hy.gb.happyplanet.event.events

import android.content.ContextWrapper
import com.hy.gb.happyplanet.HandledEvents
import com.hy.gb.happyplanet.ad.AdHelper
import com.hy.gb.happyplanet.api.GameApi
import com.hy.gb.happyplanet.ascribe.AdRevenueStats
import com.hy.gb.happyplanet.database.game.LocalGameManager
import com.hy.gb.happyplanet.event.EventManager
import com.hy.gb.happyplanet.game.GameCache
import com.hy.gb.happyplanet.game.GameRepo
import com.hy.gb.happyplanet.splash.SplashActivity
import com.hy.gb.happyplanet.va.VaHostClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.GameServer
import stubs.server.StandInServers

@RunWith(RobolectricTestRunner::class)
class GameEventsTest {

    private val pkg = "com.example.game.fruitparty"
    /**
     * A getter, so each use returns the current Robolectric application.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    private val handled = HandledEvents()

    @Before
    fun start() {
        StandInServers.start()
        EventManager.addListener(handled)
    }

    @After
    fun reset() {
        EventManager.removeListener(handled)
        GameServer.reset()
    }

    /**
     * Keeps only this game's server actions of one kind.
     */
    private fun actions(action: String) = GameServer.actions.filter { it.pkgName == pkg && it.action == action }

    /**
     * The !! relies on a detail stored by an earlier GameRepo load in the same test.
     */
    private fun localDetail() = runBlocking { LocalGameManager.getInstance().getDetail(pkg)!! }

    @Test
    fun likeAndUnlikeChangeTheServerTheLocalDetailAndTheCache() {
        // The detail page's load stores the detail on the device.
        assertFalse(runBlocking { GameRepo.getInstance().getGameDetail(context, pkg) }.data!!.isLike)

        GameLikeEvent(pkg, true).emit()
        handled.await("GameLikeEvent")
        assertEquals(1, actions("like").size)
        assertTrue(localDetail().isLike)
        assertTrue(pkg in GameCache.likeCache().getItems())
        // The server's own detail now reports the like.
        assertTrue(runBlocking { GameApi.getGameDetail(pkg) }.data!!.isLike)

        GameLikeEvent(pkg, false).emit()
        handled.await("GameLikeEvent", 2)
        assertEquals(1, actions("cancel_like").size)
        assertFalse(localDetail().isLike)
        assertFalse(pkg in GameCache.likeCache().getItems())
    }

    @Test
    fun collectChangesTheServerTheLocalDetailAndTheCacheButTheDetailOnlyWhenTheServerTookIt() {
        runBlocking { GameRepo.getInstance().getGameDetail(context, pkg) }

        GameCollectEvent(pkg, true).emit()
        handled.await("GameCollectEvent")
        assertEquals(1, actions("collect").size)
        assertTrue(localDetail().isCollect)
        assertTrue(pkg in GameCache.collectCache().getItems())

        GameServer.failing += "/game/action"
        GameCollectEvent(pkg, false).emit()
        handled.await("GameCollectEvent", 2)
        // With the server failing, the stored detail keeps its collected state, yet the collect
        // cache still drops the game.
        assertTrue(localDetail().isCollect)
        assertFalse(pkg in GameCache.collectCache().getItems())

        GameServer.failing.clear()
        GameCollectEvent(pkg, false).emit()
        handled.await("GameCollectEvent", 3)
        assertEquals(1, actions("cancel_collect").size)
        assertFalse(localDetail().isCollect)
    }

    @Test
    fun launchesAreCounted() {
        // The app's launch from the launcher counts once, its re-creation does not.
        val launches = AdRevenueStats.launchAppCount
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Setting up SplashActivity counts one launch, and its recreation adds none.
        assertEquals(launches + 1, AdRevenueStats.launchAppCount)
        splash.recreate()
        assertEquals(launches + 1, AdRevenueStats.launchAppCount)

        // A game's launch counts in the stats and on the server.
        val opens = AdRevenueStats.gameOpenCount
        GameLaunchEvent(pkg).emit()
        handled.await("GameLaunchEvent")
        assertEquals(opens + 1, AdRevenueStats.gameOpenCount)
        assertEquals(1, actions("game_launch").size)
    }

    @Test
    fun playTimeFeedsTheForegroundDurationAndFlushesThePostbacks() {
        // The cloud config's "active_user" rule: two launches and a minute of use.
        runBlocking { AdHelper.requestYunKong(context) }
        // These two increments meet the launch count part of active_user.
        repeat(2) { AdRevenueStats.incrementLaunchAppCount() }
        // A game in its virtual process reports its play time to the host.
        val game = object : ContextWrapper(context) {
            override fun getPackageName() = pkg
        }
        val duration = AdRevenueStats.appDuration
        VaHostClient.reportAppDuration(game, 90)
        handled.await("ForegroundTimeEvent")
        assertEquals(listOf(90L), actions("game_play_time").map { it.value })
        // 90 seconds of play adds 90,000 ms to the foreground duration.
        assertEquals(duration + 90_000, AdRevenueStats.appDuration)
        // The flush ran before the duration was counted; the next play time sends the met rule.
        assertTrue(GameServer.postbacks.isEmpty())
        VaHostClient.reportAppDuration(game, 30)
        // The second report's event makes the flush that sends active_user, since the first
        // report's 90 seconds now meet the rule.
        handled.await("GamePlayTimeEvent", 2)
        assertTrue("active_user" in GameServer.postbacks.map { it.get("event").asString })
    }

    @Test
    fun detailOpensAreBatchedAndResetOnlyAfterTheServerAcceptsThem() {
        // Returns null until the server holds a stat for this game.
        fun opens() = GameServer.stats[pkg]?.get("open_details_page")
        repeat(3) { OpenGameDetailEvent(pkg).emit() }
        GameServer.failing += "/game/stat"
        AppBackgroundEvent().emit()
        handled.await("AppBackgroundEvent")
        // The three opens were not accepted, so the server has no count yet.
        assertEquals(null, opens())

        GameServer.failing.clear()
        OpenGameDetailEvent(pkg).emit()
        AppBackgroundEvent().emit()
        handled.await("AppBackgroundEvent", 2)
        // The three unsent opens plus one new one make 4, sent in one batch.
        assertEquals(4L, opens())
        AppBackgroundEvent().emit()
        handled.await("AppBackgroundEvent", 3)
        // The count was reset after it was accepted, so another background event leaves it at 4.
        assertEquals(4L, opens())
    }

    @Test
    fun aSubmittedErrorIsCounted() {
        SubmitErrorEvent(pkg).emit()
        handled.await("SubmitErrorEvent")
        assertEquals(1L, GameServer.stats[pkg]?.get("submit_error"))
    }

    @Test
    fun onlyForegroundTimesShorterThanFourHoursAreCounted() {
        val duration = AdRevenueStats.appDuration
        val max = ForegroundTimeEvent.MAX_DURATION_MILLIS
        // Of these five, only max - 1 and 1 are counted, adding max in total. 0, -5 and max itself
        // are dropped.
        listOf(0L, -5L, max, max - 1, 1L).forEach { ForegroundTimeEvent(it).emit() }
        handled.await("ForegroundTimeEvent", 5)
        assertEquals(duration + max, AdRevenueStats.appDuration)
    }
}
