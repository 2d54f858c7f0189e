/*
 * Stand-in for the ToBid ad-mediation SDK (com.velrilio.sdk here): native ad callbacks.
 */
package com.velrilio.sdk.natives

import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.models.AdInfo

interface WMNativeAdListener {
    fun onNativeAdClicked(info: AdInfo?)

    fun onNativeAdClosed(info: AdInfo?)

    fun onNativeAdLoadError(error: WindMillError?, placementId: String?)

    fun onNativeAdLoadSuccess(placementId: String?)

    fun onNativeAdShow(adInfo: AdInfo)
}
