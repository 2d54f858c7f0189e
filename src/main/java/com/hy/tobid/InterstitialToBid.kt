/*
 * Wraps a WindMill interstitial ad behind the AdRequest contract. The lazily built ad object
 * forwards the SDK's load, show, click and close callbacks to adListener, and the overridden
 * methods hand loading, readiness, showing and cleanup to it. Display reports a bid built from the
 * SDK's AdInfo through ToBidder.createBid.
 */
package com.hy.tobid

import ad.AdRequest
import ad.AdType
import android.app.Activity
import com.windmill.sdk.WindMillError
import com.windmill.sdk.interstitial.WMInterstitialAd
import com.windmill.sdk.interstitial.WMInterstitialAdListener
import com.windmill.sdk.interstitial.WMInterstitialAdRequest
import com.windmill.sdk.models.AdInfo

internal class InterstitialToBid(activity: Activity) : AdRequest(activity), ToBidder {

    override fun showLoaded() = ad.show(activity, null)

    override fun isReady(): Boolean = ad.isReady

    override fun loadAd() = ad.loadAd()

    override fun cleanup() = ad.destroy()

    override fun preload() = startLoading(false)

    /**
     * Built lazily, so placementId and the listener are read on first access, not when the loader
     * is constructed.
     */
    val ad: WMInterstitialAd by lazy {
        // The user id comes from ToBidder.getUserId, which returns a fixed string unless
        // overridden.
        val request = WMInterstitialAdRequest(placementId, getUserId(), null)
        WMInterstitialAd(activity, request).apply {
            setInterstitialAdListener(object : WMInterstitialAdListener {

                override fun onInterstitialAdClicked(info: AdInfo?) = adListener.onAdClick()

                override fun onInterstitialAdClosed(info: AdInfo?) = adListener.onAdClose()

                override fun onInterstitialAdLoadError(
                    error: WindMillError?,
                    placementId: String?
                ) = adListener.onAdFailed(error?.message)

                override fun onInterstitialAdLoadSuccess(placementId: String?) = adListener.onAdReady()

                // Play end and play errors are not forwarded to adListener.
                override fun onInterstitialAdPlayEnd(info: AdInfo?) {}

                override fun onInterstitialAdPlayError(
                    error: WindMillError?,
                    placementId: String?
                ) {
                }

                // Of the callbacks here, play start is the one that receives a non-null AdInfo,
                // which createBid needs to build the bid.
                override fun onInterstitialAdPlayStart(adInfo: AdInfo) =
                    adListener.onAdShow(createBid(AdType.INTER, adInfo))

            })
        }
    }

}
