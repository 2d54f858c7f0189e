/*
 * Checks how VideoFragment's loading dialog follows the content view placed first in its
 * container: one test lets the content answer and then steps into and back out of a detail page,
 * and the other silences the content and waits out the time limit.
 */
package com.hy.gb.happyplanet.video

import android.os.Looper
import android.view.KeyEvent
import androidx.fragment.app.FragmentActivity
import com.hy.gb.happyplanet.settle
import com.hy.gb.happyplanet.waitUntil
import com.baidu.mobads.sdk.api.CpuAdView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoFragmentTest {

    @Test
    fun theLoadingShowsUntilTheContentAnswers() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = VideoFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        settle(100)
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading.isShowing)
        waitUntil { !loading.isShowing }

        // The content view takes back presses while it shows a detail page.
        val content = fragment.requireBinding().videoContainer.getChildAt(0) as CpuAdView
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        // The content starts on its list page, so back is expected to pass through (false); once
        // the click opens the detail page, back is expected to be taken (true).
        assertFalse(fragment.onKeyDown(KeyEvent.KEYCODE_BACK, back))
        content.getChildAt(0).performClick()
        assertTrue(fragment.onKeyDown(KeyEvent.KEYCODE_BACK, back))
    }

    @Test
    fun theLoadingGoesAfterTenSecondsWithoutAnAnswer() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = VideoFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Dropping the content's pending answer: it never calls back.
        (fragment.requireBinding().videoContainer.getChildAt(0) as CpuAdView).onDestroy()
        settle(100)
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading.isShowing)
        // Eleven seconds is one past the ten-second limit, so the dialog can only have closed on
        // the timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertFalse(loading.isShowing)
    }
}
