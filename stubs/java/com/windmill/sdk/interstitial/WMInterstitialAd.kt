/*
 * Stand-in for the ToBid ad-mediation SDK: a full-screen interstitial
 * (video) ad, shown over the activity's content.
 */
package com.windmill.sdk.interstitial

import android.app.Activity
import com.windmill.sdk.StandInAd
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo

/**
 * Unlike the real SDK, nothing is fetched over the network: loads are answered locally after a
 * delay, and show adds a plain text view.
 */
class WMInterstitialAd(
    activity: Activity,
    private val request: WMInterstitialAdRequest
) : StandInAd(request.placementId, Format.INTERSTITIAL) {

    private var listener: WMInterstitialAdListener? = null

    fun setInterstitialAdListener(listener: WMInterstitialAdListener?) {
        this.listener = listener
    }

    fun loadAd() = requestFill()

    /**
     * Reports a play error when no ad is loaded.
     */
    fun show(activity: Activity, options: Map<String, String>?) {
        if (!present(activity, null)) {
            listener?.onInterstitialAdPlayError(WindMillError("广告未就绪"), request.placementId)
        }
    }

    override fun onLoadSuccess(placementId: String?) {
        listener?.onInterstitialAdLoadSuccess(placementId)
    }

    override fun onLoadError(error: WindMillError, placementId: String?) {
        listener?.onInterstitialAdLoadError(error, placementId)
    }

    override fun onPresent(info: AdInfo) {
        listener?.onInterstitialAdPlayStart(info)
    }

    override fun onClick(info: AdInfo) {
        listener?.onInterstitialAdClicked(info)
    }

    override fun onPlayEnd(info: AdInfo) {
        listener?.onInterstitialAdPlayEnd(info)
    }

    override fun onClose(info: AdInfo) {
        listener?.onInterstitialAdClosed(info)
    }
}
