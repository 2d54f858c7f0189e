package com.hy.gb.happyplanet.va.ad

import com.hy.gb.happyplanet.ad.AdManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import videoad.VideoAdLauncher

@RunWith(RobolectricTestRunner::class)
class VaAdActivityTest {

    @After
    fun adsOn() {
        AdManager.setAdEnabled(true)
    }

    /** A watched reward ad reaching the game is VaHostClientTest's; here the ad cannot show. */
    @Test
    fun aVideoAdThatCannotShowReportsFalse() {
        val app = RuntimeEnvironment.getApplication()
        val results = mutableListOf<Boolean>()
        AdManager.setAdEnabled(false)
        // Asked for the way the host provider asks for a game.
        VideoAdLauncher.launch(app, "com.demo.game", false, false) { results += it }
        val activity = Robolectric.buildActivity(VaAdActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals(listOf(false), results)
        assertTrue(activity.isFinishing)
    }
}
