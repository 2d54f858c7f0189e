/*
 * Follows a video-ad request from a game in the virtual engine to the host and back. The game's
 * context is a wrapper reporting the game's package name. VaHostClient.showVideoAd starts
 * VaAdActivity with that package and the reward flag. The ad does not finish by itself, and
 * closing it reports true to the callback and relaunches the game through LaunchManager. The ad
 * SDK is started from the requestYunKong result, and GameServer is reset after each test.
 */
package com.hy.gb.happyplanet.va

import android.app.Application
import android.content.ContextWrapper
import android.os.Looper
import com.hy.gb.happyplanet.ad.AdHelper
import com.hy.gb.happyplanet.ad.AdManager
import com.hy.gb.happyplanet.findText
import com.hy.gb.happyplanet.game.model.AppInfo
import com.hy.gb.happyplanet.game.startup.AppHelper
import com.hy.gb.happyplanet.va.ad.VaAdActivity
import com.hy.gb.happyplanet.waitUntil
import java.time.Duration
import kotlinx.coroutines.runBlocking
import launch.LaunchManager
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
import org.robolectric.Shadows.shadowOf
import stubs.server.GameServer
import stubs.server.StandInServers

@RunWith(RobolectricTestRunner::class)
class VaHostClientTest {

    /**
     * A getter, so each read takes Robolectric's current application.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /** A game's context in its virtual process: the game's package name, the host's resolver. */
    private val game by lazy {
        object : ContextWrapper(app) {
            override fun getPackageName() = "com.example.game.fruitparty"
        }
    }

    @Before
    fun startServers() {
        StandInServers.start()
    }

    @After
    fun resetServer() {
        GameServer.reset()
    }

    @Test
    fun aGameShowsAVideoAdThroughTheHostAndHearsTheResult() {
        // The config is built from requestYunKong's result rather than null.
        runBlocking { AdManager.initSdk(app, AdHelper.buildAdConfig(AdHelper.requestYunKong(app))) }
        val installed = AppInfo(game.packageName, versionName = "1", apkUrl = ".apk")
        AppHelper.getApkFile(app, installed).writeBytes(StandInServers.data("download/apk/${game.packageName}.apk")!!)
        // The game is installed from the served package before it makes its request.
        assertTrue(AppHelper.installApp(app, installed))

        // A game reaches the host through the provider's binder.
        var result: Boolean? = null
        // The callback only stores the result, which stays null until the ad closes, as the later
        // wait relies on.
        VaHostClient.showVideoAd(game, true, true) { result = it }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(VaAdActivity::class.java.name, intent.component!!.className)
        // The host passes the calling game's package name and the reward flag on to the ad screen.
        assertEquals(game.packageName, intent.getStringExtra("pkg_name"))
        assertTrue(intent.getBooleanExtra("is_reward_ad", false))
        val ad = Robolectric.buildActivity(VaAdActivity::class.java, intent).setup().get()
        waitUntil { ad.window.decorView.findText("关闭") != null }
        // Fifteen seconds of idle time show that the ad does not close on its own, so only the
        // close text ends it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        assertFalse(ad.isFinishing)
        ad.window.decorView.findText("关闭")!!.performClick()
        waitUntil { result != null }
        assertEquals(true, result)
        // The game is brought back.
        assertTrue(ad.isFinishing)
        // LaunchManager keeps a list of launches, and its last entry being the game's package
        // shows the host relaunched the game.
        assertEquals(game.packageName, LaunchManager.get().launches.last())
    }
}
