package com.hy.tobid

import android.app.Application
import com.windmill.sdk.WindMillAd

/**
 * ToBid 聚合 SDK 初始化。
 */
object ToBidSdk {

    /**
     * The device id goes to the SDK before it starts, so every request it sends carries it.
     */
    fun init(application: Application, appId: String, debug: Boolean, deviceId: String?) {
        val ads = WindMillAd.sharedAds()
        ads.setDebugEnable(debug)
        ads.setCustomDeviceId(deviceId)
        ads.startWithAppId(application, appId)
    }
}
