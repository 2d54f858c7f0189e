/*
 * Wraps a WindMill splash ad for ContainerAdLoader. The lazily built ad object relays load,
 * present, click and close events to adListener. prepare only loads the ad, and onShowReady later
 * shows it into the container. Presenting reports a bid from createBid.
 */
package com.hy.tobid

import ad.AdType
import ad.ContainerAdLoader
import android.app.Activity
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.splash.IWMSplashEyeAd
import com.windmill.sdk.splash.WMSplashAd
import com.windmill.sdk.splash.WMSplashAdListener
import com.windmill.sdk.splash.WMSplashAdRequest

internal class SplashToBid(activity: Activity) : ContainerAdLoader(activity), ToBidder {

    private val ad: WMSplashAd by lazy {
        val request = WMSplashAdRequest(placementId, getUserId(), null)
        WMSplashAd(activity, request, object : WMSplashAdListener {

            override fun onSplashAdClicked(info: AdInfo?) = adListener.onAdClick()

            override fun onSplashAdFailToLoad(error: WindMillError?, placementId: String?) =
                adListener.onAdFailed(error?.message)

            override fun onSplashAdSuccessLoad(placementId: String?) = adListener.onAdReady()

            override fun onSplashAdSuccessPresent(adInfo: AdInfo) =
                adListener.onAdShow(createBid(AdType.SPLASH, adInfo))

            // The splash eye ad passed on close is not used; only the close is reported.
            override fun onSplashClosed(info: AdInfo?, splashEyeAd: IWMSplashEyeAd?) =
                adListener.onAdClose()

        })
    }

    override fun prepare() {
        // Loads without showing, so display waits until onShowReady supplies the container.
        ad.loadAdOnly()
    }

    override fun releaseResources() = ad.destroy()

    override fun onShowReady() = ad.showAd(container)

    override fun isReady(): Boolean = ad.isReady

    override fun preload() = startLoading(false)

}
