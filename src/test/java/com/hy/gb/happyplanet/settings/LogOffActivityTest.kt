/*
 * Drives the log-off screen end to end under Robolectric. It first seeds the state a signed-in
 * user leaves behind: the auth flag, the guide record, a sign-in record, session times, update
 * info, a cached video, downloaded games and saved quick games. It then shows that log-off with
 * the agree box unticked only shakes the row. Ticking the box and confirming clears all of that
 * state, finishes the screens beneath and starts the splash, which offers the guide again. The
 * seeded state must exist before the activity starts, and the shake is checked with frames paused.
 */
package com.hy.gb.happyplanet.settings

import android.os.Looper
import com.hy.gb.happyplanet.R
import com.hy.gb.happyplanet.api.model.AppUpdateInfo
import com.hy.gb.happyplanet.api.model.FastGame
import com.hy.gb.happyplanet.authentication.AuthState
import com.hy.gb.happyplanet.common.ConfirmPop
import com.hy.gb.happyplanet.database.game.LocalGameManager
import com.hy.gb.happyplanet.game.detail.GameVideoHelper
import com.hy.gb.happyplanet.game.startup.AppHelper
import com.hy.gb.happyplanet.policy.PolicyManager
import com.hy.gb.happyplanet.policy.TipsPop
import com.hy.gb.happyplanet.settings.calculator.CalculatorActivity
import com.hy.gb.happyplanet.shownPopup
import com.hy.gb.happyplanet.splash.SplashActivity
import com.hy.gb.happyplanet.update.UpdateManager
import com.hy.gb.happyplanet.waitUntil
import com.hy.record.Record
import com.hy.record.RecordType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import session.SessionRecords
import stubs.server.StandInServers
import util.DensityUtil
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LogOffActivityTest {

    @Before
    fun startServers() {
        StandInServers.start()
    }

    @Test
    fun logOffRunsEveryResetAndReturnsToTheGuide() {
        // What a user leaves behind.
        val app = RuntimeEnvironment.getApplication()
        // This is a Record of type APK under the key sign_in_state. It is read back after log-off
        // to show that log-off clears it.
        val signIn = Record(RecordType.APK, "sign_in_state", String::class.java)
        AuthState.instance.setAuthenticated(true)
        // False marks the guide as already seen, so the later assert of true proves that log-off
        // resets it.
        PolicyManager.userGuideRecord.set(false)
        signIn.set("2026-12-18")
        SessionRecords.foregroundTime().set(1000L)
        SessionRecords.backgroundTime().set(2000L)
        UpdateManager.instance.getUpdateLiveData().value = AppUpdateInfo()
        GameVideoHelper.markCached("com.demo.game", "https://cdn.example/v.mp4")
        File(GameVideoHelper.getVideoDir(app), "com.demo.game").writeText("video")
        val games = File(app.filesDir, AppHelper.GAME_DIR).apply { mkdirs() }
        File(games, "com.demo.game.apk").writeText("apk")
        runBlocking { LocalGameManager.instance.saveFastGames(0, listOf(FastGame("com.demo.game"))) }
        // Kept as a lambda so the same query runs before and after log-off, letting the two counts
        // compare like with like.
        val fastGames = { runBlocking { LocalGameManager.instance.queryFastGames(0, 10, Long.MAX_VALUE / 2) } }
        assertEquals(1, fastGames().size)

        // Started before the log-off screen, so the last assert can show that log-off also
        // finishes activities beneath it, not only itself.
        val below = Robolectric.buildActivity(CalculatorActivity::class.java).setup().get()
        val activity = Robolectric.buildActivity(LogOffActivity::class.java).setup().get()
        val binding = activity.binding
        // The tips text arrives asynchronously, so the test waits for it before checking its
        // content.
        waitUntil { binding.tvTips.text.isNotEmpty() }
        assertTrue(binding.tvTips.text.contains("注销账号后"))

        // Unticked: the agree row shakes and nothing is asked.
        ShadowChoreographer.setPaused(true) // frame by frame, not the whole shake at once
        // This click happens while cbAgree is still unticked.
        binding.btnLogOff.performClick()
        // Six 10 ms steps advance the shake only part way. A translationX beyond 2 dp shows the
        // row is moving, and the absence of a ConfirmPop shows the click was refused.
        repeat(6) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)) }
        assertTrue(binding.layoutAgree.translationX > DensityUtil.dp2px(2f))
        assertNull(activity.shownPopup<ConfirmPop>())

        binding.cbAgree.isChecked = true
        // Ticking the box leaves the button with no background tint list.
        assertNull(binding.btnLogOff.backgroundTintList)
        binding.btnLogOff.performClick()
        // Clicking the popup's H2 view is what starts the log-off.
        activity.shownPopup<ConfirmPop>()!!.findViewById<android.view.View>(R.id.H2).performClick()
        // A dialog shows while the resets run. The next wait holds until the splash has been
        // started.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }

        assertFalse(AuthState.instance.isAuthenticated())
        assertEquals(true, PolicyManager.userGuideRecord.get())
        assertNull(signIn.get())
        assertNull(SessionRecords.foregroundTime().get())
        assertNull(SessionRecords.backgroundTime().get())
        assertNull(UpdateManager.instance.getUpdateLiveData().value)
        assertFalse(GameVideoHelper.isCached("com.demo.game", "https://cdn.example/v.mp4"))
        assertFalse(File(app.filesDir, "${GameVideoHelper.VIDEO_DIR_NAME}/com.demo.game").exists())
        // The whole game download directory is gone, not only the seeded apk inside it.
        assertFalse(games.exists())
        assertTrue(fastGames().isEmpty())
        // The dialog shown during log-off has been dismissed by the time the splash is started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(below.isFinishing && activity.isFinishing)

        // The splash starts again and offers the guide.
        val next = shadowOf(activity).nextStartedActivity
        // Building the splash from this exact intent and waiting for TipsPop shows that the reset
        // guide record takes effect on the next launch.
        assertEquals(SplashActivity::class.java.name, next.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, next).setup().get()
        waitUntil { splash.shownPopup<TipsPop>() != null }
    }
}
