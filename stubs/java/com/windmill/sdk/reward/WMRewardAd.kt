/*
 * Stand-in for the ToBid ad-mediation SDK: a full-screen reward video,
 * shown over the activity's content. Watching it to the end of its play time earns the reward;
 * closing it earlier earns nothing.
 */
package com.windmill.sdk.reward

import android.app.Activity
import com.windmill.sdk.StandInAd
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo

class WMRewardAd(
    activity: Activity,
    private val request: WMRewardAdRequest
) : StandInAd(request.placementId, Format.REWARD) {

    private var listener: WMRewardAdListener? = null

    fun setRewardedAdListener(listener: WMRewardAdListener?) {
        this.listener = listener
    }

    fun loadAd() = requestFill()

    /**
     * Reports a play error when no ad is loaded.
     */
    fun show(activity: Activity, options: HashMap<String, String>?) {
        if (!present(activity, null)) {
            listener?.onVideoAdPlayError(WindMillError("广告未就绪"), request.placementId)
        }
    }

    override fun onLoadSuccess(placementId: String?) {
        listener?.onVideoAdLoadSuccess(placementId)
    }

    override fun onLoadError(error: WindMillError, placementId: String?) {
        listener?.onVideoAdLoadError(error, placementId)
    }

    override fun onPresent(info: AdInfo) {
        listener?.onVideoAdPlayStart(info)
    }

    override fun onClick(info: AdInfo) {
        listener?.onVideoAdClicked(info)
    }

    override fun onPlayEnd(info: AdInfo) {
        listener?.onVideoAdPlayEnd(info)
        listener?.onVideoRewarded(info, WMRewardInfo())
    }

    override fun onClose(info: AdInfo) {
        listener?.onVideoAdClosed(info)
    }
}
