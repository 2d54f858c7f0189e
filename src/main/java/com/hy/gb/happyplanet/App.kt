/*
 * Sets up each process of the app and reacts to the app moving between foreground and background.
 * attachBaseContext stores the instance in the companion and passes the base context to the lazily
 * created VaApp before onCreate runs. In onCreate, logging, early init and vaApp start in every
 * process; a virtual process returns right after that. Storage, lifecycle tracking, the WebView
 * directory and analytics are set up only in other processes. The lifecycle callback writes
 * elapsed-realtime stamps into SessionRecords, and each transition reads the opposite stamp to
 * measure time in the foreground or to decide which screen to open.
 */
package com.hy.gb.happyplanet

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.webkit.WebView
import com.hy.common.Logger
import com.hy.gb.happyplanet.ad.AdHolder
import com.hy.gb.happyplanet.event.events.AppBackgroundEvent
import com.hy.gb.happyplanet.event.events.ForegroundTimeEvent
import com.hy.gb.happyplanet.settings.calculator.CalculatorActivity
import com.hy.gb.happyplanet.splash.HotSplashActivity
import com.hy.gb.happyplanet.splash.HotSplashSwitch
import com.hy.gb.happyplanet.splash.SplashActivity
import com.hy.gb.happyplanet.utils.AppInfo2
import com.hy.gb.happyplanet.utils.ProcessUtils
import com.hy.gb.happyplanet.utils.QuickAppUtils
import com.hy.gb.happyplanet.utils.SettingsRecords
import com.hy.gb.happyplanet.utils.UmengUtils
import com.hy.gb.happyplanet.utils.VirtualProcessUtils
import com.hy.gb.happyplanet.va.VaApp
import com.hy.record.Record
import com.hy.record.RecordType
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure
import lifecycle.AppLifecycleCallback
import lifecycle.AppLifecycleTracker
import session.SessionRecords
import startup.EarlyInitializer

class App : Application() {

    companion object {

        /**
         * Set in attachBaseContext, so reading it before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var app: App

        /**
         * Written only while empty, so later launches keep the first stored time.
         */
        val installTimeRecord: Record<Long> =
            Record(RecordType.APK, "app_install_time", Long::class.java)
    }

    /**
     * Lazy, so the first access in attachBaseContext creates the instance and onCreate reuses that
     * same object.
     */
    val vaApp by lazy {
        VaApp()
    }

    fun isInPlanetPackage(): Boolean {
        // With no top activity the elvis yields a Boolean, whose class name java.lang.Boolean
        // lacks the package string, so the result is false; otherwise it matches on the top
        // activity's fully qualified class name.
        return (AppLifecycleTracker.topActivity() ?: false).javaClass.name.contains("com.hy.gb.happyplanet")
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)

        // Assigned before vaApp receives the context, so code reaching App.app during that call
        // finds this instance.
        app = this
        vaApp.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()

        Logger.setTag("ldl")
        Logger.setLevel(Logger.Level.NONE)
        EarlyInitializer.run()
        QuickAppUtils.hookInstrumentation()
        // The native library is loaded only in the main process.
        if (ProcessUtils.isMainProcess(this)) {
            System.loadLibrary("msaoaidsec")
        }
        vaApp.onCreate(this)

        // Virtual processes stop after vaApp.onCreate, so nothing below runs in them.
        if (VirtualProcessUtils.isVirtualProcess()) {
            return
        }

        // MMKV is initialized before any record is read in the rest of this method.
        MMKV.initialize(this)
        if (installTimeRecord.get() == null) {
            installTimeRecord.set(System.currentTimeMillis())
        }
        AppLifecycleTracker.register(
            this,
            object : AppLifecycleCallback() {
                override fun onAppBackground(activity: Activity) {
                    // elapsedRealtime is monotonic and ignores wall-clock changes, so differences
                    // between the stored stamps stay meaningful.
                    val currentTime = SystemClock.elapsedRealtime()
                    SessionRecords.backgroundTime().set(currentTime)
                    // A stamp of 0 means there has been no foreground yet, so no event is sent;
                    // for example, foreground at 5000 and background at 65000 emits 60000 ms.
                    val lastForegroundTime = SessionRecords.foregroundTime().get() ?: 0L
                    if (lastForegroundTime > 0) {
                        ForegroundTimeEvent(currentTime - lastForegroundTime).emit()
                    }
                    AppBackgroundEvent().emit()
                }

                override fun onAppForeground(activity: Activity) {
                    val currentTime = SystemClock.elapsedRealtime()
                    SessionRecords.foregroundTime().set(currentTime)
                    val lastBackgroundTime = SessionRecords.backgroundTime().get() ?: 0L
                    // The calculator screen takes priority over the hot splash, and it also
                    // requires HotSplashSwitch to be enabled.
                    if (SettingsRecords.calculatorEnabled().get() == true &&
                        HotSplashSwitch.isEnabled()
                    ) {
                        activity.startActivity(Intent(this@App, CalculatorActivity::class.java))
                    } else if (HotSplashSwitch.isEnabled() &&
                        activity !is SplashActivity &&
                        isInPlanetPackage() &&
                        (currentTime - lastBackgroundTime) > 10000
                    ) {
                        // 10s才开屏一次
                        HotSplashActivity.start(activity)
                    }

                    // The switch is turned back on after every foreground, so disabling it
                    // suppresses only the next return.
                    HotSplashSwitch.setEnabled(true)
                }

                override fun onActivityDestroyed(activity: Activity) {
                    super.onActivityDestroyed(activity)
                    // Drops any ad requests cached for the activity being destroyed.
                    AdHolder.removeActivity(activity)
                }
            }
        )
        // Application.getProcessName exists only from API 28.
        if (Build.VERSION.SDK_INT >= 28) {
            var processName = Application.getProcessName()
            // One WebView data directory cannot be shared by several processes, so each
            // non-default process gets its own suffix, which must be set before any WebView is
            // used there.
            if (packageName != processName) {
                // 如果支持多个进程的话，则设置一个固定的值。
                WebView.setDataDirectorySuffix(processName)
            }
        }
        // Umeng is pre-initialized with logging off, only in the main process.
        if (ProcessUtils.isMainProcess(this)) {
            UMConfigure.setLogEnabled(false)
            UMConfigure.preInit(app, UmengUtils.getAppKey(app), AppInfo2.getChannel(app))
        }
    }
}
