package com.hy.gb.happyplanet.splash

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.ViewGroup
import android.widget.TextView
import com.hy.gb.happyplanet.R
import com.hy.gb.happyplanet.base.WebViewActivity
import com.hy.gb.happyplanet.common.NetworkErrorPop
import com.hy.gb.happyplanet.policy.PolicyManager
import com.hy.gb.happyplanet.policy.TipsPop
import com.hy.gb.happyplanet.shownPopup
import com.hy.gb.happyplanet.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.PolicyHost
import stubs.server.StandInServers
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Before
    fun startServers() {
        StandInServers.start()
    }

    @After
    fun restoreHost() {
        // PolicyHost.failing is shared by every test, so a failing page left here would break the
        // next test.
        PolicyHost.failing.clear()
    }

    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    @Test
    fun guideLinksOpenTheAgreementsAndAgreeingGoesOn() {
        val activity = launch()
        // The guide is downloaded before the popup shows, so the test waits for the popup.
        waitUntil { activity.shownPopup<TipsPop>() != null }
        val pop = activity.shownPopup<TipsPop>()!!
        val text = pop.tvContent.text as Spanned
        assertTrue(text.toString().contains("欢迎使用开心星球"))
        for ((title, page) in listOf("《用户协议》" to "user-agreement.html", "《隐私政策》" to "privacy-agreement.html")) {
            // Each link is found by its title text and clicked through the single ClickableSpan
            // covering it, as a tap on that text would do.
            val start = text.indexOf(title)
            text.getSpans(start, start + title.length, ClickableSpan::class.java).single().onClick(pop.tvContent)
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, started.component!!.className)
            // The url extra is the policy docs address joined with the package name in underscored
            // form and the page name.
            assertEquals("https://policy-docs.example/agreement/com_hy_gb_happyplanet/$page", started.getStringExtra("url"))
        }

        pop.btnAgree.performClick()
        // Agreeing stores false, so the guide is skipped on later launches, as the last test
        // relies on.
        assertEquals(false, PolicyManager.userGuideRecord.get())
        assertNull(activity.shownPopup<TipsPop>())
        // After agreeing, the splash goes on and loads its ad into splash_container.
        waitUntil { activity.findViewById<ViewGroup>(R.id.splash_container).childCount > 0 }
    }

    @Test
    fun notNowLeavesTheApp() {
        val activity = launch()
        waitUntil { activity.shownPopup<TipsPop>() != null }
        // Clicking O2 finishes the splash but leaves the record true, so the guide shows again on
        // the next launch.
        activity.shownPopup<TipsPop>()!!.findViewById<TextView>(R.id.O2).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(true, PolicyManager.userGuideRecord.get())
    }

    @Test
    fun aFailedDownloadOffersRetry() {
        // Adding guide.html to failing makes the guide download fail, which shows NetworkErrorPop
        // instead of TipsPop.
        PolicyHost.failing += "guide.html"
        val activity = launch()
        waitUntil { activity.shownPopup<NetworkErrorPop>() != null }
        assertNull(activity.shownPopup<TipsPop>())

        PolicyHost.failing.clear()
        // Clicking v after the host recovers retries the download. The error popup is then gone
        // and the guide shows.
        activity.shownPopup<NetworkErrorPop>()!!.findViewById<TextView>(R.id.v).performClick()
        waitUntil { activity.shownPopup<TipsPop>() != null }
        assertNull(activity.shownPopup<NetworkErrorPop>())
    }

    @Test
    fun aSeenGuideIsSkippedAndTheSplashAdEndsTheSplash() {
        // Setting the record to false skips the guide, so the splash goes straight to its ad.
        PolicyManager.userGuideRecord.set(false)
        val activity = launch()
        waitUntil { activity.findViewById<ViewGroup>(R.id.splash_container).childCount > 0 }
        assertNull(activity.shownPopup<TipsPop>())
        assertFalse(activity.isFinishing)
        // The splash ad closes itself after five seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(activity.isFinishing)
    }
}
