package com.hy.gb.happyplanet.ad

/**
 * 广告配置：SDK 的 appId/appKey 和各类广告的广告位。Built from the cloud config by
 * AdHelper.buildAdConfig or read (Gson, these field names) from the bundled asset by AdUtils.
 */
data class AdConfig(
    val appName: String?,
    val appId: String?,
    val appKey: String?,
    val nativeAdPlacements: List<AdPlacement>?,
    val interstitialAdPlacements: List<AdPlacement>?,
    val rewardAdPlacements: List<AdPlacement>?,
    val bannerAdPlacements: List<AdPlacement>?,
    val splashAdPlacements: List<AdPlacement>?
)
