/*
 * Stand-in for the ToBid ad-mediation SDK: a native ad, rendered into a
 * container as a strip as wide as the container; it stays until it is closed.
 */
package com.windmill.sdk.natives

import android.app.Activity
import android.view.ViewGroup
import com.windmill.sdk.StandInAd
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo

class WMNativeAd(
    private val activity: Activity,
    private val request: WMNativeAdRequest
) : StandInAd(request.placementId, Format.NATIVE) {

    private var listener: WMNativeAdListener? = null

    fun setNativeAdListener(listener: WMNativeAdListener?) {
        this.listener = listener
    }

    fun loadAd() = requestFill()

    /**
     * Showing with nothing loaded reports a failed load.
     */
    fun showAd(container: ViewGroup) {
        if (!present(activity, container)) {
            listener?.onNativeAdLoadError(WindMillError("广告未就绪"), request.placementId)
        }
    }

    override fun onLoadSuccess(placementId: String?) {
        listener?.onNativeAdLoadSuccess(placementId)
    }

    override fun onLoadError(error: WindMillError, placementId: String?) {
        listener?.onNativeAdLoadError(error, placementId)
    }

    override fun onPresent(info: AdInfo) {
        listener?.onNativeAdShow(info)
    }

    override fun onClick(info: AdInfo) {
        listener?.onNativeAdClicked(info)
    }

    override fun onPlayEnd(info: AdInfo) {
    }

    override fun onClose(info: AdInfo) {
        listener?.onNativeAdClosed(info)
    }
}
