/*
 * Tests the instrumentation hook by reflection. Robolectric's ActivityThread is installed as the
 * current thread, and QuickAppUtils.hookInstrumentation then replaces the thread's
 * mInstrumentation with an InstrumentationProxy. A set of VIEW intents goes through the proxy.
 * Quick-app style URIs must be dropped, including one wrapped as an encoded parameter of a market
 * link, while ordinary web and market links reach the original instrumentation.
 */
package com.hy.gb.happyplanet.utils

import android.app.Application
import android.app.Activity
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QuickAppUtilsTest {

    @Test
    fun quickAppIntentsAreBlockedAndOthersPass() {
        // Robolectric keeps its ActivityThread out of sCurrentActivityThread; set it there, as on a
        // device, so that the hook finds it.
        val app: Application = RuntimeEnvironment.getApplication()
        val threadClass = Class.forName("android.app.ActivityThread")
        val current = threadClass.getDeclaredField("sCurrentActivityThread").apply { isAccessible = true }
        val instrumentation = threadClass.getDeclaredField("mInstrumentation").apply { isAccessible = true }
        val thread = RuntimeEnvironment.getActivityThread()
        // Kept so the finally block can restore the original instrumentation and the null current
        // thread for later tests.
        val original = instrumentation.get(thread)
        val passed = listOf("https://www.danji100.com/", "hiapp://com.huawei.appmarket?params=%7B%7D", "market://details?id=a.b")
        current.set(null, thread)
        try {
            QuickAppUtils.hookInstrumentation()
            val proxy = instrumentation.get(thread) as QuickAppUtils.InstrumentationProxy
            for (uri in passed + listOf(
                "hap://app/com.quick.game",
                "hwfastapp://com.quick.game",
                "intent://hapjs.org/app/com.quick.game#Intent;end",
                "hiapp://com.huawei.appmarket?params=" + Uri.encode("{\"uri\":\"hap://app/com.quick.game\"}"),
            )) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Called directly on the proxy with a null token and request code -1. The
                // Application is the starting context, which is why the intent carries NEW_TASK.
                proxy.execStartActivity(app, null, null, null as Activity?, intent, -1, null)
            }
        } finally {
            instrumentation.set(thread, original)
            current.set(null, null)
        }
        // Only the others reached the original instrumentation (the last one comes first).
        for (uri in passed.reversed()) {
            // Robolectric hands started activities back newest first, so the passed URIs come back
            // reversed. A blocked URI slipping through in between would break the match.
            assertEquals(uri, shadowOf(app).nextStartedActivity?.dataString)
        }
        // Nothing else was started, so all four blocked URIs stopped at the proxy.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
