package com.hy.gb.happyplanet.game.startup

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NetSpeedReporterTest {

    /**
     * Robolectric's device cannot count one app's traffic (getUidRxBytes is UNSUPPORTED), so the
     * reporter's loop never measures here; its text is checked on its own.
     */
    @Test
    fun speedText() {
        val reporter = NetSpeedReporter(RuntimeEnvironment.getApplication(), 1500)
        val format = NetSpeedReporter::class.java.getDeclaredMethod("formatSpeed", Double::class.java)
        format.isAccessible = true
        fun text(kbPerSecond: Double) = format.invoke(reporter, kbPerSecond) as String
        assertEquals("0 kb/s", text(0.0))
        assertEquals("512 kb/s", text(512.0))
        assertEquals("1.5 m/s", text(1536.0))
        // 3000 KB in 1.5 s, rounded down.
        assertEquals("1.95 m/s", text(2000.0))
        // m is the largest unit: 2 GB/s stays in m.
        assertEquals("2048 m/s", text(2048.0 * 1024))
    }
}
