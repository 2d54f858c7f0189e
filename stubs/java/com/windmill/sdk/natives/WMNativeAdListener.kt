/*
 * Stand-in for the ToBid ad-mediation SDK: native ad callbacks.
 */
package com.windmill.sdk.natives

import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo

interface WMNativeAdListener {
    fun onNativeAdClicked(info: AdInfo?)

    fun onNativeAdClosed(info: AdInfo?)

    fun onNativeAdLoadError(error: WindMillError?, placementId: String?)

    fun onNativeAdLoadSuccess(placementId: String?)

    fun onNativeAdShow(adInfo: AdInfo)
}
