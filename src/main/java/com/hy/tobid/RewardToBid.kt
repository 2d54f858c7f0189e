/*
 * Wraps a WindMill rewarded video ad for RewardAdLoader. A lazily built ad object relays SDK
 * callbacks to adListener, and the overrides hand loading, readiness, showing and cleanup to it.
 * Both the load request and the show call carry the deviceId, and play start and reward each
 * report a bid from createBid.
 */
package com.hy.tobid

import ad.AdType
import ad.RewardAdLoader
import android.app.Activity
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.reward.WMRewardAd
import com.windmill.sdk.reward.WMRewardAdListener
import com.windmill.sdk.reward.WMRewardAdRequest
import com.windmill.sdk.reward.WMRewardInfo

internal class RewardToBid(activity: Activity) : RewardAdLoader(activity), ToBidder {

    private val ad: WMRewardAd by lazy {
        // The request options always hold a deviceId entry, even when deviceId() returns null.
        val request = WMRewardAdRequest(placementId, getUserId(), hashMapOf<String, Any?>().apply {
            put("deviceId", deviceId())
        })
        WMRewardAd(activity, request).apply {
            setRewardedAdListener(object : WMRewardAdListener {

                override fun onVideoAdClicked(info: AdInfo?) = adListener.onAdClick()

                override fun onVideoAdClosed(info: AdInfo?) = adListener.onAdClose()

                override fun onVideoAdLoadError(
                    error: WindMillError?,
                    placementId: String?
                ) {
                    adListener.onAdFailed(error?.message)
                }

                override fun onVideoAdLoadSuccess(placementId: String?) = adListener.onAdReady()

                override fun onVideoAdPlayEnd(info: AdInfo?) {}

                override fun onVideoAdPlayError(
                    error: WindMillError?,
                    placementId: String?
                ) {
                }

                override fun onVideoAdPlayStart(adInfo: AdInfo) =
                    adListener.onAdShow(createBid(AdType.REWARD, adInfo))

                // Reward is reported separately from show, with a bid built from the same AdInfo
                // and ad type.
                override fun onVideoRewarded(adInfo: AdInfo, rewardInfo: WMRewardInfo?) =
                    adListener.onAdReward(createBid(AdType.REWARD, adInfo))

            })
        }
    }

    override fun showLoaded() {
        // Show options are sent only when deviceId() is non-null; deviceId() is called a second
        // time for the put.
        ad.show(activity, if (deviceId() != null) hashMapOf<String, String>().apply {
            put("deviceId", deviceId()!!)
        } else null)
    }

    override fun isReady(): Boolean = ad.isReady

    override fun loadAd() = ad.loadAd()

    override fun cleanup() = ad.destroy()

    override fun preload() = startLoading(false)

}
