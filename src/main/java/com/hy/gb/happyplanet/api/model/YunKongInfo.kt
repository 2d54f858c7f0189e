package com.hy.gb.happyplanet.api.model

import androidx.annotation.Keep
import com.hy.gb.happyplanet.ascribe.model.EventConfig

/**
 * The cloud config (云控): the ad app id and the placement id of every ad scene, for the app's own
 * screens ([AppAdSetting]) and for games running in the engine ([GameAdSetting]). A missing id
 * turns that scene off. [eventConfig]: the ad postback events, event id -> the rules that meet it.
 */
@Keep
data class YunKongInfo(
    val adId: AdId?,
    val eventConfig: Map<String, EventConfig>? = null,
) {

    @Keep
    data class AdId(
        val appId: String?,
        val appAdSetting: AppAdSetting?,
        val gameAdSetting: GameAdSetting?
    )

    @Keep
    data class AppAdSetting(
        val splash: String?,
        val interPortrait: String?,
        val interLandscape: String?,
        val videoPortrait: String?,
        val videoLandscape: String?,
        val rewardPortrait: String?,
        val rewardLandscape: String?,
        val nativeBigSize: String?,
        val nativeSmallSize: String?,
        val nativeNotification: String?,
        val nativePortrait: String?,
        val nativeMainPageTop: String?,
        val nativeMainPageList: String?,
        val nativeGameDetail: String?,
        val nativeGameDetailBottom: String?,
        val nativeGameLaunch: String?
    )

    @Keep
    data class GameAdSetting(
        val splash: String?,
        val videoPortrait: String?,
        val videoLandscape: String?,
        val rewardPortrait: String?,
        val rewardLandscape: String?
    )
}
