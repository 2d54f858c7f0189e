/*
 * Stand-in for the ToBid ad-mediation SDK: interstitial ad callbacks.
 */
package com.windmill.sdk.interstitial

import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo

interface WMInterstitialAdListener {
    fun onInterstitialAdClicked(info: AdInfo?)

    fun onInterstitialAdClosed(info: AdInfo?)

    fun onInterstitialAdLoadError(error: WindMillError?, placementId: String?)

    fun onInterstitialAdLoadSuccess(placementId: String?)

    fun onInterstitialAdPlayEnd(info: AdInfo?)

    fun onInterstitialAdPlayError(error: WindMillError?, placementId: String?)

    fun onInterstitialAdPlayStart(adInfo: AdInfo)
}
