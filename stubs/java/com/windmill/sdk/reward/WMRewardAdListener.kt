/*
 * Stand-in for the ToBid ad-mediation SDK: reward video ad callbacks.
 */
package com.windmill.sdk.reward

import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo

interface WMRewardAdListener {
    fun onVideoAdClicked(info: AdInfo?)

    fun onVideoAdClosed(info: AdInfo?)

    fun onVideoAdLoadError(error: WindMillError?, placementId: String?)

    fun onVideoAdLoadSuccess(placementId: String?)

    fun onVideoAdPlayEnd(info: AdInfo?)

    fun onVideoAdPlayError(error: WindMillError?, placementId: String?)

    fun onVideoAdPlayStart(adInfo: AdInfo)

    fun onVideoRewarded(adInfo: AdInfo, rewardInfo: WMRewardInfo?)
}
