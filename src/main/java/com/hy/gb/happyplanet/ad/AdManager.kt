/*
 * Builds ToBid ad loaders, one per ad type, and binds each to an ad scene. Every loader gets an
 * AdSceneCallback. Unless ads are switched off, it also gets a placement id, looked up first in
 * the config passed to initSdk and then in the config read from assets. Only initSdk stores the
 * runtime config, so loaders made before it runs use the asset config alone.
 */
package com.hy.gb.happyplanet.ad

import ad.AdInfo2
import ad.AdListenerAdapter
import ad.AdLoaderFactory
import ad.AdType
import ad.ContainerAdLoader
import ad.AdRequest
import ad.NativeAdLoader
import ad.RewardAdLoader
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import appcontext.ContextHolder
import utils.ScreenUtils
import com.hy.common.Logger
import com.hy.gb.happyplanet.R
import com.hy.gb.happyplanet.event.events.AdInfoEvent
import com.hy.gb.happyplanet.postback.AdPostbackManager
import com.hy.gb.happyplanet.utils.AppInfo2
import com.hy.tobid.ToBidFactory
import com.hy.tobid.ToBidSdk
import scene.AdScene
import scene.BannerScene
import scene.InterstitialScene
import scene.NativeScene
import scene.RewardScene
import scene.SplashScene

/**
 * * 广告模块初始化，广告加载请求逻辑
 */
object AdManager {

    private val tobidSdk: AdLoaderFactory by lazy { ToBidFactory() }
    /**
     * Read once, on first use, from the encrypted asset through AdUtils. It supplies fallback
     * credentials and placements.
     */
    private val defaultAdConfig by lazy {
        AdUtils.getConfig(ContextHolder.getContext())
    }

    /**
     * Read only when a loader is made, so changing it leaves loaders already created as they are.
     */
    private var adEnabled = true
    private var adConfig: AdConfig? = null

    fun setAdEnabled(enabled: Boolean) {
        adEnabled = enabled
    }

    /**
     * Each credential falls back on its own: an empty appId with a set appKey takes the asset
     * appId and keeps the given appKey. The SDK is started only when both end up non-empty;
     * otherwise init is skipped silently.
     */
    suspend fun initSdk(
        application: Application,
        adConfig: AdConfig
    ) {
        this.adConfig = adConfig
        val appId = if (adConfig.appId.isNullOrEmpty())
            defaultAdConfig.appId
        else adConfig.appId

        val appKey = if (adConfig.appKey.isNullOrEmpty())
            defaultAdConfig.appKey
        else adConfig.appKey

        if (!appId.isNullOrEmpty() && !appKey.isNullOrEmpty()) {
            ToBidSdk.init(application, appId, false, AppInfo2.deviceId(application))
        }
    }

    fun createSplashAd(activity: Activity, scene: SplashScene): ContainerAdLoader {
        val adLoader = tobidSdk.createSplashLoader(activity)
        attachSceneListener(adLoader, scene)
        return adLoader
    }

    fun createInterstitialAd(activity: Activity, scene: InterstitialScene): AdRequest {
        val adLoader = tobidSdk.createInterstitialLoader(activity)
        attachSceneListener(adLoader, scene)
        return adLoader
    }

    fun createNativeAd(activity: Activity, scene: NativeScene): NativeAdLoader {
        val adLoader = tobidSdk.createNativeLoader(activity)
        attachSceneListener(adLoader, scene)
        return adLoader
    }

    fun createRewardAd(activity: Activity, scene: RewardScene): RewardAdLoader {
        val adLoader = tobidSdk.createRewardLoader(activity)
        attachSceneListener(adLoader, scene)
        return adLoader
    }

    @SuppressLint("InflateParams")
    fun createBannerAd(activity: Activity, scene: BannerScene): ContainerAdLoader {
        // Reuses an existing ad_banner_container in the activity; otherwise inflates one and adds
        // it over the content, filling the window. The factory has no banner loader: a banner is a
        // native ad drawn into that container.
        val adLoader = tobidSdk.createNativeLoader(activity).withContainerBuilder {
            val root = activity.findViewById<ViewGroup>(R.id.ad_banner_container)
            if (root != null) {
                root
            } else {
                val content =
                    activity.layoutInflater.inflate(R.layout.ad_banner_container, null) as ViewGroup
                val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                activity.addContentView(content, layoutParams)
                content
            }
        }.withAdSize(ScreenUtils.screenWidth(activity), ScreenUtils.screenHeight(activity))

        attachSceneListener(adLoader, scene)
        return adLoader
    }

    /**
     * The callback is added before the enabled check, so disabled loaders still report load and
     * failure events. A disabled loader, or one with no matching placement in either config, never
     * has withPlacementId called.
     */
    private fun attachSceneListener(adLoader: AdRequest, scene: AdScene) {
        adLoader.addListener(AdSceneCallback(scene))
        if (!adEnabled) {
            adLoader.withEnabled(false)
            return
        }
        val placementId = resolvePlacementId(scene)
        if (placementId != null) {
            adLoader.withPlacementId(placementId)
        }
    }

    /**
     * Example: the runtime splash list has tag "home" with an empty id and the asset list has tag
     * "home" with "p1". The first lookup returns null, so "p1" is used.
     */
    private fun resolvePlacementId(scene: AdScene): String? {
        return findPlacementId(adConfig, scene) ?: findPlacementId(defaultAdConfig, scene)
    }

    private fun findPlacementId(config: AdConfig?, scene: AdScene): String? {
        if (config == null) return null
        // Exhaustive over AdType, so a new type will not compile until it is mapped to a list
        // here.
        val placements = when (scene.type()) {
            AdType.SPLASH -> config.splashAdPlacements
            AdType.INTER -> config.interstitialAdPlacements
            AdType.REWARD -> config.rewardAdPlacements
            AdType.NATIVE -> config.nativeAdPlacements
            AdType.BANNER -> config.bannerAdPlacements
        }
        return findPlacementIdInList(placements, scene)
    }

    /**
     * The first entry whose tag equals scene.scene() and whose id is non-empty wins. Later
     * duplicates are ignored, and a null list or no match gives null.
     */
    private fun findPlacementIdInList(placements: List<AdPlacement>?, scene: AdScene): String? {
        placements?.forEach {
            if (it.tag == scene.scene() && !it.placementId.isNullOrEmpty()) {
                return it.placementId
            }
        }
        return null
    }

    /**
     * Each override calls super first. A load is then published as an AdInfoEvent and passed to
     * AdPostbackManager, while a failure is only logged with the ad type.
     */
    class AdSceneCallback(private val scene: AdScene) : AdListenerAdapter() {

        override fun onAdLoaded(adInfo: AdInfo2) {
            super.onAdLoaded(adInfo)
            AdInfoEvent(adInfo).emit()
            AdPostbackManager.postback(adInfo)
        }

        override fun onAdFailed(adError: String?) {
            super.onAdFailed(adError)
            Logger.e("${scene.type()} onAdFail:$adError")
        }
    }

}
