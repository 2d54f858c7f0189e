/*
 * Runs AdManager under Robolectric against the servers that StandInServers starts, taking each ad
 * format from creation to close. For each format the test creates an ad for a scene, attaches one
 * shared listener, loads it, and then waits for either the listener's callbacks or a change in the
 * view tree. The listener records shown, reward and finished callbacks in three lists.
 * HandledEvents collects what EventManager emits. setUp starts the servers, registers the event
 * recorder and initialises the SDK before any test creates an ad. The last test initialises the
 * SDK again with a cloud config and with a hand-built config to show where placement ids come
 * from.
 */
package com.hy.gb.happyplanet.ad

import ad.AdInfo2
import ad.AdListenerAdapter
import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import com.hy.gb.happyplanet.R
import com.hy.gb.happyplanet.event.EventManager
import com.hy.gb.happyplanet.findText
import com.hy.gb.happyplanet.HandledEvents
import com.hy.gb.happyplanet.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import scene.BannerScene
import scene.InterstitialScene
import scene.NativeScene
import scene.RewardScene
import scene.SplashScene
import stubs.server.StandInServers
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {

    /**
     * Each list gets one entry per callback, in call order. Entries are compared as exact AdInfo
     * toString text, so any change to that format breaks every assertion on them.
     */
    private val shown = mutableListOf<String>()
    private val rewards = mutableListOf<String>()
    private val finished = mutableListOf<Boolean>()
    private val listener = object : AdListenerAdapter() {
        override fun onAdShown(adInfo: AdInfo2) {
            shown += adInfo.toString()
        }

        override fun onAdReward(adInfo: AdInfo2) {
            rewards += adInfo.toString()
        }

        // The tests expect exactly one true here after a close click.
        override fun notifyFinished(success: Boolean) {
            finished += success
        }
    }
    private val events = HandledEvents()
    private lateinit var activity: Activity

    /**
     * Searching from the window's decor view also finds views that ads add outside the activity's
     * content view.
     */
    private fun screen() = activity.window.decorView

    @Before
    fun setUp() {
        StandInServers.start()
        EventManager.addListener(events)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // runBlocking makes initialisation finish before a test creates an ad. Passing null to
        // buildAdConfig means no cloud config is used.
        runBlocking { AdManager.initSdk(activity.application, AdHelper.buildAdConfig(null)) }
    }

    @After
    fun stopListening() {
        // EventManager is shared by every test, so the recorder is removed to keep one test's
        // events out of the next.
        EventManager.removeListener(events)
    }

    @Test
    fun anInterstitialShowsOverTheScreenOnceLoadedUntilClosed() {
        AdManager.createInterstitialAd(activity, InterstitialScene.INTER_LANDSCAPE).addListener(listener).load()
        waitUntil { shown.isNotEmpty() }
        assertEquals(listOf("AdInfo(adType=INTER, firmName=standin, ecpm=8.0, placementId=30002)"), shown)
        // The AdInfoEvent goes through EventManager's loop, so it is awaited on its own after
        // onAdShown. The toList copy is scanned because the loop keeps adding entries.
        waitUntil { events.all.toList().any { it.startsWith("AdInfoEvent") && it.contains("placementId=30002") } }
        // There is no wait after the click, so the finished callback and the removal of the ad
        // view must both happen during the click itself.
        screen().findText("关闭")!!.performClick()
        assertEquals(listOf(true), finished)
        assertNull(screen().findText("30002"))
    }

    @Test
    fun aRewardAdWatchedToItsEndRewardsTheListeners() {
        AdManager.createRewardAd(activity, RewardScene.REWARD_PORTRAIT).addListener(listener).load()
        waitUntil { shown.isNotEmpty() }
        // No reward may arrive merely because the ad was shown.
        assertEquals(listOf<String>(), rewards)
        // This advances the main looper by fifteen seconds of fake time, so the reward ad's timers
        // run without real waiting. The reward must be delivered during this idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        assertEquals(listOf("AdInfo(adType=REWARD, firmName=standin, ecpm=15.0, placementId=40001)"), rewards)
        screen().findText("关闭")!!.performClick()
        assertEquals(listOf(true), finished)
    }

    @Test
    fun aNativeAdFillsItsContainerUntilClosed() {
        val container = FrameLayout(activity)
        activity.setContentView(container)
        AdManager.createNativeAd(activity, NativeScene.NATIVE_GAME_DETAIL).withContainer(container).addListener(listener).load()
        // The loaded native ad becomes the container's only child.
        waitUntil { container.childCount == 1 }
        assertEquals(listOf("AdInfo(adType=NATIVE, firmName=standin, ecpm=5.0, placementId=50007)"), shown)
        container.findText("关闭")!!.performClick()
        // Closing removes that child and reports success.
        assertEquals(0, container.childCount)
        assertEquals(listOf(true), finished)
    }

    @Test
    fun bannersShareOneContainerOverTheScreen() {
        AdManager.createBannerAd(activity, BannerScene.BANNER).addListener(listener).load()
        waitUntil { shown.size == 1 }
        val container = activity.findViewById<ViewGroup>(R.id.ad_banner_container)
        // The banner label joins its parts with " · " and ends with the placement id, 60001 when
        // no cloud config is loaded.
        assertEquals("60001", container.findText("standin")!!.text.split(" · ").last())
        AdManager.createBannerAd(activity, BannerScene.BANNER).addListener(listener).load()
        waitUntil { shown.size == 2 }
        // The second banner goes into the same container view found by id rather than into a new
        // one, which leaves two children.
        assertSame(container, activity.findViewById<ViewGroup>(R.id.ad_banner_container))
        assertEquals(2, container.childCount)
    }

    @Test
    fun placementsComeFromTheCloudConfigThenTheBundledOne() {
        // Fetches the cloud config from the servers, and the SDK is then initialised again with
        // it.
        val cloud = runBlocking { AdHelper.requestYunKong(activity) }
        runBlocking { AdManager.initSdk(activity.application, AdHelper.buildAdConfig(cloud)) }
        // These three ids are expected from the cloud config rather than from the bundled
        // placements.
        assertEquals("2001", AdManager.createSplashAd(activity, SplashScene.SPLASH).placementId)
        assertEquals("3202", AdManager.createInterstitialAd(activity, InterstitialScene.VIDEO_LANDSCAPE_GAME).placementId)
        assertEquals("2301", AdManager.createRewardAd(activity, RewardScene.REWARD_PORTRAIT).placementId)
        // The cloud config has no banners; an empty id counts as none.
        assertEquals("60001", AdManager.createBannerAd(activity, BannerScene.BANNER).placementId)
        // A native placement whose id is empty must not win over the bundled id 50001 for the same
        // scene.
        val emptyId = AdConfig(null, null, null, listOf(AdPlacement("", "native_big_size")), null, null, null, null)
        runBlocking { AdManager.initSdk(activity.application, emptyId) }
        assertEquals("50001", AdManager.createNativeAd(activity, NativeScene.NATIVE_BIG_SIZE).placementId)
    }
}
