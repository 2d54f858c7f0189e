package com.hy.gb.happyplanet.splash

import android.view.ViewGroup
import com.hy.gb.happyplanet.R
import com.hy.gb.happyplanet.ad.AdHelper
import com.hy.gb.happyplanet.ad.AdManager
import com.hy.gb.happyplanet.findText
import com.hy.gb.happyplanet.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StandInServers

@RunWith(RobolectricTestRunner::class)
class HotSplashActivityTest {

    @Before
    fun initAds() {
        StandInServers.start()
        // The SDK is started before launch and given a config built from null, unlike the config
        // the VA host test fetches.
        runBlocking { AdManager.initSdk(RuntimeEnvironment.getApplication(), AdHelper.buildAdConfig(null)) }
    }

    @After
    fun adsOn() {
        AdManager.setAdEnabled(true)
    }

    private fun launch() = Robolectric.buildActivity(HotSplashActivity::class.java).setup().get()

    @Test
    fun theHotSplashShowsTheSplashAdAndEndsWithIt() {
        val activity = launch()
        val container = activity.findViewById<ViewGroup>(R.id.splash_container)
        waitUntil { container.childCount > 0 }
        assertFalse(activity.isFinishing)
        // The activity stays open until the ad's 跳过 text is clicked.
        container.findText("跳过")!!.performClick()
        assertTrue(activity.isFinishing)

        // With ads off there is nothing to wait for.
        AdManager.setAdEnabled(false)
        // This second launch happens after setAdEnabled(false), so it is already finishing right
        // after setup.
        assertTrue(launch().isFinishing)
    }
}
