package com.hy.gb.happyplanet

import android.os.Looper
import com.hy.gb.happyplanet.base.WebViewActivity
import com.hy.gb.happyplanet.event.EventManager
import com.hy.gb.happyplanet.settings.calculator.CalculatorActivity
import com.hy.gb.happyplanet.splash.HotSplashActivity
import com.hy.gb.happyplanet.utils.SettingsRecords
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.SessionRecords
import stubs.server.StandInServers
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppTest {

    private val events = HandledEvents()

    @Before
    fun listen() {
        StandInServers.start()
        EventManager.addListener(events)
    }

    @After
    fun stopListening() {
        EventManager.removeListener(events)
    }

    private fun away(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun installTimeIsWrittenOnce() {
        val app = RuntimeEnvironment.getApplication() as App
        val first = App.installTimeRecord.get()!!
        // Rewinding the stored time by 1000 ms and then running onCreate again shows that an
        // existing install time is kept.
        App.installTimeRecord.set(first - 1000)
        app.onCreate()
        assertEquals(first - 1000, App.installTimeRecord.get())
    }

    @Test
    fun foregroundAndBackgroundRecordTheSessionAndTheHotSplash() {
        // Setting up the activity brings the app to the foreground, which stores the foreground
        // time read next.
        val controller = Robolectric.buildActivity(WebViewActivity::class.java).setup()
        val activity = controller.get()
        val foreground = SessionRecords.foregroundTime().get()!!
        away(5)
        // Stopping after five seconds of fake time sends the app to the background. The event is
        // awaited, as its handling may not be done when stop returns.
        controller.pause().stop()
        events.await("AppBackgroundEvent")
        // The stored background time minus the foreground time must fall between 5000 and 5999 ms,
        // and that same figure must appear in the ForegroundTimeEvent.
        val duration = SessionRecords.backgroundTime().get()!! - foreground
        assertTrue(duration in 5000L until 6000L)
        assert(events.all.any { it.startsWith("ForegroundTimeEvent(") && it.contains("durationMillis = $duration,") }) { events.all.toString() }

        // Back within ten seconds: no splash; after more than ten: the hot splash.
        away(3)
        controller.restart().resume()
        // A null here means nothing, splash included, was started on the return.
        assertNull(shadowOf(activity).nextStartedActivity)
        controller.pause().stop()
        away(11)
        controller.restart().resume()
        // Eleven seconds away, over the ten-second limit, starts HotSplashActivity on resume.
        assertEquals(HotSplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // With the calculator setting on, the calculator comes first, however short the absence.
        SettingsRecords.calculatorEnabled().set(true)
        controller.pause().stop()
        controller.restart()
        // The calculator starts already on restart, before resume, with no fake time passed at
        // all.
        assertEquals(CalculatorActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
