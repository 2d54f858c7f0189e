package com.hy.gb.happyplanet.postback

import android.os.Looper
import android.view.ViewGroup
import com.hy.gb.happyplanet.HandledEvents
import com.hy.gb.happyplanet.R
import com.hy.gb.happyplanet.base.WebViewActivity
import com.hy.gb.happyplanet.event.EventManager
import com.hy.gb.happyplanet.policy.PolicyManager
import com.hy.gb.happyplanet.splash.SplashActivity
import com.hy.gb.happyplanet.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.GameServer
import stubs.server.StandInServers
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdPostbackManagerTest {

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

    private fun sent() = GameServer.postbacks.map { it.get("event").asString }

    @Test
    fun theCloudConfigsMetEventsReachTheServerOnceWhenTheAppGoesToTheBackground() {
        PolicyManager.userGuideRecord.set(false)
        GameServer.failing += "/ad/postback"
        // Three launches, each with its splash ad and over a minute of use, meet both configured
        // events ("active_user": two launches and a minute; "ad_value": three splash ads).
        repeat(3) { n ->
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
            waitUntil { splash.get().findViewById<ViewGroup>(R.id.splash_container).childCount > 0 }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
            splash.pause().stop().destroy()
            handled.await("AppBackgroundEvent", n + 1)
        }
        // The server refused them, so they were kept.
        assertTrue(sent().isEmpty())

        GameServer.failing.clear()
        val screen = Robolectric.buildActivity(WebViewActivity::class.java).setup()
        screen.pause().stop()
        handled.await("AppBackgroundEvent", 4)
        assertEquals(1, sent().count { it == "active_user" })
        assertTrue("ad_value" in sent())

        // What the server took is not sent again, and a rule met once is not queued again.
        val count = sent().size
        screen.restart().resume().pause().stop()
        handled.await("AppBackgroundEvent", 5)
        assertEquals(count, sent().size)
    }
}
