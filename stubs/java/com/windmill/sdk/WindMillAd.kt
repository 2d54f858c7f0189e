/*
 * Stand-in for the ToBid ("WindMill") ad-mediation SDK, com.windmill.sdk (not served here): the
 * SDK's entry. It must be started with an app id before any ad loads; it then answers loads for
 * well-formed placement ids (digits only, as the service hands them out) and refuses empty or
 * unknown ones.
 */
package com.windmill.sdk

import android.content.Context

class WindMillAd private constructor() {

    private var appId: String? = null
    private var deviceId: String? = null
    private var debug = false

    fun setDebugEnable(enable: Boolean) {
        debug = enable
    }

    fun setCustomDeviceId(deviceId: String?) {
        this.deviceId = deviceId
    }

    /**
     * False, and not started, for an empty app id.
     */
    fun startWithAppId(context: Context, appId: String): Boolean {
        if (appId.isEmpty()) return false
        this.appId = appId
        return true
    }

    /**
     * Why a load for this placement fails, or null when the service fills it.
     */
    internal fun checkPlacement(placementId: String?): WindMillError? = when {
        appId == null -> WindMillError("SDK未初始化")
        placementId.isNullOrEmpty() -> WindMillError("广告位ID为空")
        !placementId.all { it in '0'..'9' } -> WindMillError("未知广告位：$placementId")
        else -> null
    }

    companion object {
        private val shared = WindMillAd()

        @JvmStatic
        fun sharedAds(): WindMillAd = shared
    }
}
