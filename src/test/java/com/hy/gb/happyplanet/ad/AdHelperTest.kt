package com.hy.gb.happyplanet.ad

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.GameServer
import stubs.server.StandInServers

@RunWith(RobolectricTestRunner::class)
class AdHelperTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun startServers() {
        StandInServers.start()
    }

    @After
    fun resetServer() {
        GameServer.failing.clear()
    }

    /**
     * Lists the splash placements as tag=placementId, in order.
     */
    private fun AdConfig.splashIds() = splashAdPlacements!!.map { "${it.tag}=${it.placementId}" }

    @Test
    fun theServedCloudConfigIsUsedAndItsCopyWhenTheServerFails() {
        GameServer.failing += "/config/yunkong"
        assertNull(runBlocking { AdHelper.requestYunKong(app) })
        // With the request failed and no earlier copy, the config built from null has an empty
        // splash list.
        assertEquals(listOf<String>(), AdHelper.buildAdConfig(null).splashIds())

        GameServer.failing.clear()
        val served = AdHelper.buildAdConfig(runBlocking { AdHelper.requestYunKong(app) })
        assertEquals("1001", served.appId)
        // App placements first, then the game ones, each under its scene's tag.
        assertEquals(
            listOf("splash=2001", "splash_game=3001", "video_portrait_game=3201", "video_landscape_game=3202",
                "reward_portrait_game=3301", "reward_landscape_game=3302"),
            served.splashIds()
        )
        // The last native placement is the game launch scene's.
        assertEquals("native_game_launch=2409", served.nativeAdPlacements!!.last().let { "${it.tag}=${it.placementId}" })

        GameServer.failing += "/config/yunkong"
        // The server fails again, so requestYunKong returns the copy kept from the served config,
        // which builds an equal AdConfig.
        assertEquals(served, AdHelper.buildAdConfig(runBlocking { AdHelper.requestYunKong(app) }))
    }
}
