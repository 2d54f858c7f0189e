/*
 * Maps each ad kind to a loader built for the given activity; interstitials come back as a plain
 * AdRequest.
 */
package ad

import android.app.Activity

/**
 * 各类广告加载器的创建者，每次调用都新建一个加载器。
 */
interface AdLoaderFactory {
    fun createSplashLoader(activity: Activity): ContainerAdLoader

    fun createRewardLoader(activity: Activity): RewardAdLoader

    fun createInterstitialLoader(activity: Activity): AdRequest

    fun createNativeLoader(activity: Activity): NativeAdLoader
}
