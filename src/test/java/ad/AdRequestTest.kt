package ad

import android.app.Activity
import android.os.Looper
import com.hy.gb.happyplanet.ad.AdHelper
import com.hy.gb.happyplanet.ad.AdManager
import com.hy.gb.happyplanet.findText
import com.hy.tobid.ToBidFactory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import scene.InterstitialScene
import stubs.server.StandInServers
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdRequestTest {

    /**
     * Every recorder appends here, so the list shows how all listeners' callbacks interleave.
     */
    private val calls = mutableListOf<String>()
    private lateinit var activity: Activity

    /** Records the callbacks a listener hears, under its name. */
    private fun recorder(name: String) = object : AdListenerAdapter() {
        override fun onAdFailed(adError: String?) {
            calls += "$name:failed:$adError"
            super.onAdFailed(adError)
        }

        override fun onAdReady() {
            calls += "$name:ready"
        }

        override fun onAdShown(adInfo: AdInfo2) {
            calls += "$name:shown:${adInfo.placementId}"
        }

        override fun notifyFinished(success: Boolean) {
            calls += "$name:finished:$success"
        }
    }

    /**
     * Advances the main looper by the given fake milliseconds, running the posted work that falls
     * due.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Before
    fun setUp() {
        StandInServers.start()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // runBlocking lets initSdk finish, with a config built from no cloud config, before any
        // loader in the test is made.
        runBlocking { AdManager.initSdk(activity.application, AdHelper.buildAdConfig(null)) }
    }

    @After
    fun adsOn() {
        AdManager.setAdEnabled(true)
    }

    @Test
    fun anEmptyPlacementAndDisabledAdsFailWithoutLoading() {
        // A loader made straight from the factory has no placement id, so it fails. The second,
        // from the manager, fails because ads were just disabled.
        ToBidFactory().createInterstitialLoader(activity).addListener(recorder("a")).load()
        AdManager.setAdEnabled(false)
        AdManager.createInterstitialAd(activity, InterstitialScene.INTER_PORTRAIT).addListener(recorder("b")).load()
        idle(1000)
        assertEquals(listOf("a:failed:广告位为空", "a:finished:false", "b:failed:广告被禁止", "b:finished:false"), calls)
    }

    @Test
    fun aTimeoutIsTheOnlyFailureOfItsAttempt() {
        val loader = AdManager.createInterstitialAd(activity, InterstitialScene.INTER_PORTRAIT)
            .withPlacementId("unknown").addListener(recorder("a")).withTimeout(100)
        loader.load()
        // The timeout comes first; the service's refusal after it is not reported again.
        idle(1000)
        assertEquals(listOf("a:failed:广告加载超时（100毫秒）", "a:finished:false"), calls)

        // A new attempt reports again; its answer stops the timer.
        calls.clear()
        // withTimeout returns the loader, so the same one is loaded again with a longer limit.
        loader.withTimeout(1000).load()
        idle(2000)
        assertEquals(listOf("a:failed:未知广告位：unknown", "a:finished:false"), calls)
    }

    @Test
    fun aPreloadedAdShowsWhenAskedAndEveryListenerHearsInOrder() {
        val loader = AdManager.createInterstitialAd(activity, InterstitialScene.INTER_PORTRAIT)
            .addListener(recorder("a")).addListener(recorder("b"))
        // startLoading(false) only preloads: listeners hear ready, and no ad with a close button
        // appears yet.
        loader.startLoading(false)
        idle(300)
        assertEquals(listOf("a:ready", "b:ready"), calls)
        assertNull(activity.window.decorView.findText("关闭"))

        calls.clear()
        // The ad is already loaded, so load shows it from placement 30001 without any idling.
        loader.load()
        assertEquals(listOf("a:shown:30001", "b:shown:30001"), calls)
        calls.clear()
        // Closing the ad reports finished true to both listeners and takes the ad off the window.
        activity.window.decorView.findText("关闭")!!.performClick()
        assertEquals(listOf("a:finished:true", "b:finished:true"), calls)
        assertNull(activity.window.decorView.findText("关闭"))
    }

    @Test
    fun askingToShowDuringAPreloadShowsTheOneLoadedAd() {
        val loader = AdManager.createInterstitialAd(activity, InterstitialScene.INTER_PORTRAIT).addListener(recorder("a"))
        loader.startLoading(false)
        // load comes while the preload runs. One shown from 30001 arrives before ready, and
        // nothing is shown twice.
        loader.load()
        idle(1000)
        assertEquals(listOf("a:shown:30001", "a:ready"), calls)
    }
}
