/*
 * Stand-in for the ToBid ad-mediation SDK: a splash ad, shown in a
 * container. It closes by itself when its play time is up, or earlier through its skip button.
 */
package com.windmill.sdk.splash

import android.app.Activity
import android.view.ViewGroup
import com.windmill.sdk.StandInAd
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo

class WMSplashAd(
    private val activity: Activity,
    private val request: WMSplashAdRequest,
    private val listener: WMSplashAdListener?
) : StandInAd(request.placementId, Format.SPLASH) {

    fun loadAdOnly() = requestFill()

    /**
     * A splash has no play error: showing with nothing loaded reports a failed load.
     */
    fun showAd(container: ViewGroup) {
        if (!present(activity, container)) {
            listener?.onSplashAdFailToLoad(WindMillError("广告未就绪"), request.placementId)
        }
    }

    override fun onLoadSuccess(placementId: String?) {
        listener?.onSplashAdSuccessLoad(placementId)
    }

    override fun onLoadError(error: WindMillError, placementId: String?) {
        listener?.onSplashAdFailToLoad(error, placementId)
    }

    override fun onPresent(info: AdInfo) {
        listener?.onSplashAdSuccessPresent(info)
    }

    override fun onClick(info: AdInfo) {
        listener?.onSplashAdClicked(info)
    }

    override fun onPlayEnd(info: AdInfo) {
        close(info)
    }

    override fun onClose(info: AdInfo) {
        listener?.onSplashClosed(info, null)
    }
}
