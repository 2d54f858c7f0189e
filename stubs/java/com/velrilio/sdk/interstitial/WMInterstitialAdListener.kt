/*
 * Stand-in for the ToBid ad-mediation SDK (com.velrilio.sdk here): interstitial ad callbacks.
 */
package com.velrilio.sdk.interstitial

import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.models.AdInfo

interface WMInterstitialAdListener {
    fun onInterstitialAdClicked(info: AdInfo?)

    fun onInterstitialAdClosed(info: AdInfo?)

    fun onInterstitialAdLoadError(error: WindMillError?, placementId: String?)

    fun onInterstitialAdLoadSuccess(placementId: String?)

    fun onInterstitialAdPlayEnd(info: AdInfo?)

    fun onInterstitialAdPlayError(error: WindMillError?, placementId: String?)

    fun onInterstitialAdPlayStart(adInfo: AdInfo)
}
