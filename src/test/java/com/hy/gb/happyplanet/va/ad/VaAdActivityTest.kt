package com.hy.gb.happyplanet.va.ad

import android.os.Looper
import com.hy.gb.happyplanet.ad.AdHelper
import com.hy.gb.happyplanet.ad.AdManager
import com.hy.gb.happyplanet.findText
import com.hy.gb.happyplanet.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServers
import videoad.VideoAdLauncher
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VaAdActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val results = mutableListOf<Boolean>()

    @Before
    fun initAds() {
        StandInServers.start()
        runBlocking { AdManager.initSdk(app, AdHelper.buildAdConfig(runBlocking { AdHelper.requestYunKong(app) })) }
    }

    @After
    fun adsOn() {
        AdManager.setAdEnabled(true)
    }

    /** Asks for a video ad the way the host provider does for a game, and starts the screen it sends. */
    private fun showAdForGame(isLandscape: Boolean, isRewardAd: Boolean): VaAdActivity {
        VideoAdLauncher.launch(app, "com.demo.game", isLandscape, isRewardAd) { results += it }
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(VaAdActivity::class.java, intent).setup().get()
    }

    @Test
    fun aRewardAdWatchedForAGameReportsTrue() {
        val activity = showAdForGame(isLandscape = true, isRewardAd = true)
        waitUntil { activity.window.decorView.findText("3302") != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        assertEquals(listOf<Boolean>(), results)
        activity.window.decorView.findText("关闭")!!.performClick()
        assertEquals(listOf(true), results)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aVideoAdThatCannotShowReportsFalse() {
        AdManager.setAdEnabled(false)
        val activity = showAdForGame(isLandscape = false, isRewardAd = false)
        assertEquals(listOf(false), results)
        assertTrue(activity.isFinishing)
    }
}
