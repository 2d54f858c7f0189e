package com.hy.gb.happyplanet.va

import android.app.Application
import android.content.Context
import com.lody.virtual.client.core.VirtualCore

/**
 * The app's virtual-app layer. App hands it its two start-up moments, in every process: the engine
 * starts as the app attaches (before any code asks it what is installed), and onCreate lets the
 * host callback follow the app's activities, so the engine and VaHostClient find the one in front.
 */
class VaApp {

    private val hostCallback = VaAppCallback()

    fun attachBaseContext(base: Context) {
        VirtualCore.get().startup(base, hostCallback)
    }

    fun onCreate(app: Application) {
        app.registerActivityLifecycleCallbacks(hostCallback)
    }
}
