/*
 * Supplies the ToBid loaders for each ad format through AdLoaderFactory. Each call returns a new
 * instance bound to the given activity.
 */
package com.hy.tobid

import ad.AdRequest
import ad.AdLoaderFactory
import ad.ContainerAdLoader
import ad.NativeAdLoader
import ad.RewardAdLoader
import android.app.Activity

/**
 * 竞价调用
 *
 */
class ToBidFactory : AdLoaderFactory {

    override fun createSplashLoader(activity: Activity): ContainerAdLoader {
        return SplashToBid(activity)
    }

    override fun createRewardLoader(activity: Activity): RewardAdLoader {
        return RewardToBid(activity)
    }

    /**
     * Interstitials have no dedicated loader type and are returned as a plain AdRequest.
     */
    override fun createInterstitialLoader(activity: Activity): AdRequest {
        return InterstitialToBid(activity)
    }

    override fun createNativeLoader(activity: Activity): NativeAdLoader {
        return NativeToBid(activity)
    }

}
