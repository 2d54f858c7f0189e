/*
 * Adapts a ToBid (WindMill) native ad to the NativeAdLoader contract. The loader's calls (prepare,
 * onShowReady, isReady, releaseResources) all act on one WMNativeAd, and the SDK listener's events
 * are passed on to adListener, so its load, show, click and close reach the loader's listeners.
 */
package com.hy.tobid

import ad.AdType
import ad.NativeAdLoader
import android.app.Activity
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.natives.WMNativeAd
import com.windmill.sdk.natives.WMNativeAdListener
import com.windmill.sdk.natives.WMNativeAdRequest

internal class NativeToBid(activity: Activity) : NativeAdLoader(activity), ToBidder {

    /**
     * Built lazily on first access, like the other ToBid loaders.
     */
    private val ad: WMNativeAd by lazy {
        // The request reads placementId and getUserId() when ad is first accessed, not at
        // construction, so placementId must be set by then.
        val request = WMNativeAdRequest(placementId, getUserId(), null)
        WMNativeAd(activity, request).apply {
            setNativeAdListener(object : WMNativeAdListener {

                override fun onNativeAdClicked(info: AdInfo?) = adListener.onAdClick()

                override fun onNativeAdClosed(info: AdInfo?) = adListener.onAdClose()

                // A null error reaches onAdFailed as a null message; the placementId the SDK
                // passes here is not used.
                override fun onNativeAdLoadError(error: WindMillError?, placementId: String?) =
                    adListener.onAdFailed(error?.message)

                override fun onNativeAdLoadSuccess(placementId: String?) = adListener.onAdReady()

                // The show event is the only one that passes on a bid, built by createBid from the
                // SDK's adInfo as AdType.NATIVE.
                override fun onNativeAdShow(adInfo: AdInfo) =
                    adListener.onAdShow(createBid(AdType.NATIVE, adInfo))

            })
        }
    }

    /**
     * Loads without showing; onShowReady then renders the ad into the container.
     */
    override fun prepare() = ad.loadAd()

    override fun onShowReady() = ad.showAd(container)

    override fun releaseResources() = ad.destroy()

    override fun isReady(): Boolean = ad.isReady

    override fun preload() = startLoading(false)

}
