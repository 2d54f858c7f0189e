/*
 * Stand-in for the ToBid ad-mediation SDK: splash ad callbacks.
 */
package com.windmill.sdk.splash

import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo

interface WMSplashAdListener {
    fun onSplashAdClicked(info: AdInfo?)

    fun onSplashAdFailToLoad(error: WindMillError?, placementId: String?)

    fun onSplashAdSuccessLoad(placementId: String?)

    fun onSplashAdSuccessPresent(adInfo: AdInfo)

    fun onSplashClosed(info: AdInfo?, splashEyeAd: IWMSplashEyeAd?)
}
