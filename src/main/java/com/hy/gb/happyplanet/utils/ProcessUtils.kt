package com.hy.gb.happyplanet.utils

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

/**
 * The main process is the one named after the package; the others (":xxx") are helpers.
 */
object ProcessUtils {

    fun processName(context: Context): String? {
        if (Build.VERSION.SDK_INT >= 28) return Application.getProcessName()
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return manager.runningAppProcesses?.find { it.pid == Process.myPid() }?.processName
    }

    fun isMainProcess(context: Context): Boolean = processName(context) == context.packageName
}
