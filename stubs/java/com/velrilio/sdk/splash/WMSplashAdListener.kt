/*
 * Stand-in for the ToBid ad-mediation SDK (com.velrilio.sdk here): splash ad callbacks.
 */
package com.velrilio.sdk.splash

import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.models.AdInfo

interface WMSplashAdListener {
    fun onSplashAdClicked(info: AdInfo?)

    fun onSplashAdFailToLoad(error: WindMillError?, placementId: String?)

    fun onSplashAdSuccessLoad(placementId: String?)

    fun onSplashAdSuccessPresent(adInfo: AdInfo)

    fun onSplashClosed(info: AdInfo?, splashEyeAd: IWMSplashEyeAd?)
}
