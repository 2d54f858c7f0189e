package com.hy.gb.happyplanet.va

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.widget.TextView
import com.hy.gb.happyplanet.R
import com.hy.gb.happyplanet.common.ConfirmPop
import com.hy.gb.happyplanet.game.model.AppInfo
import com.hy.gb.happyplanet.game.startup.AppHelper
import com.hy.gb.happyplanet.mine.model.AppInfoLite
import com.hy.gb.happyplanet.shownPopup
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServers

@RunWith(RobolectricTestRunner::class)
class VaAppManagerTest {

    /**
     * Built lazily once per test instance, so downloaded() and the test body share one Activity
     * and its files directory.
     */
    private val activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /** The served package of com.example.game.[name] put where AppHelper keeps downloads. */
    private fun downloaded(name: String): AppInfo {
        val game = AppInfo(pkgName = "com.example.game.$name", versionName = "1", apkUrl = ".apk")
        // This file is the one getApkFile returns later, so appNeedsAddOn and installApp read the
        // served package.
        AppHelper.getApkFile(activity, game).writeBytes(StandInServers.data("download/apk/${game.pkgName}.apk")!!)
        return game
    }

    @Test
    fun aLegacyAbiGameAsksForTheAddOnAndLaunchesOnceItIsThere() {
        val game = downloaded("skyrunner")
        var cancelled = false
        // The lambda runs only if the user cancels the popup.
        assertFalse(VaAppManager.ensureAddOn(activity, game) { cancelled = true })
        val pop = activity.shownPopup<ConfirmPop>()!!
        assertEquals("该应用需要安装插件才能启动，是否安装插件？", pop.findViewById<TextView>(R.id.y3).text.toString())
        // Clicking C2 runs the cancel callback and dismisses the popup.
        pop.findViewById<TextView>(R.id.C2).performClick()
        assertTrue(cancelled)
        assertNull(activity.shownPopup<ConfirmPop>())

        // Confirming opens the system installer on the add-on, handed out by the ".fm" provider.
        VaAppManager.ensureAddOn(activity, game)
        // Clicking H2 copies the extFileName asset to tempApkName in filesDir and starts the
        // installer on it.
        activity.shownPopup<ConfirmPop>()!!.findViewById<TextView>(R.id.H2).performClick()
        val installer = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, installer.action)
        assertEquals("application/vnd.android.package-archive", installer.type)
        assertEquals("com.hy.gb.happyplanet.fm", installer.data!!.authority)
        val addOn = File(activity.filesDir, VaAppManager.tempApkName)
        assertArrayEquals(activity.assets.open(VaAppManager.extFileName).readBytes(), addOn.readBytes())

        // With the add-on on the device the extracted copy goes; the game waits for the engine's side.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.hy.gb.happyplanet.ext" })
        assertFalse(VaAppManager.ensureAddOn(activity, game))
        assertFalse(addOn.exists())
        val apk = AppHelper.getApkFile(activity, game)
        // With the add-on present, installApp succeeds and removes the downloaded apk.
        assertTrue(VaAppManager.installApp(AppInfoLite(game.pkgName!!, null, apk.path, null), false))
        assertFalse(apk.exists())
        assertTrue(VaAppManager.launchApp(activity, game.pkgName!!))
    }

    @Test
    fun legacyAbiRules() {
        // Any 32-bit ABI, armeabi-v7a or x86, marks the set as legacy even alongside 64-bit ones.
        // A 64-bit-only set or an empty set does not.
        assertTrue(VaAppManager.containsLegacyAbi(setOf("arm64-v8a", "armeabi-v7a")))
        assertTrue(VaAppManager.containsLegacyAbi(setOf("x86")))
        assertFalse(VaAppManager.containsLegacyAbi(setOf("arm64-v8a", "x86_64")))
        assertFalse(VaAppManager.containsLegacyAbi(emptySet()))
        // Read from the APKs: no native code, 64-bit only, both, and an installed 32-bit one.
        assertFalse(VaAppManager.appNeedsAddOn(activity, downloaded("starchess")))
        assertFalse(VaAppManager.appNeedsAddOn(activity, downloaded("fruitparty")))
        assertTrue(VaAppManager.appNeedsAddOn(activity, downloaded("pixelfarm")))
        val racing = downloaded("racingstar")
        // Once the game is installed, appNeedsAddOn reads the installed package. launchApp then
        // refuses and shows the ConfirmPop, because the add-on is still missing.
        assertTrue(AppHelper.installApp(activity, racing))
        assertTrue(VaAppManager.appNeedsAddOn(activity, racing))
        assertFalse(VaAppManager.launchApp(activity, racing.pkgName!!))
        assertTrue(activity.shownPopup<ConfirmPop>() != null)
    }
}
