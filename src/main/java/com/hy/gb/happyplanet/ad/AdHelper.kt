/*
 * Fetches the remote ad configuration, caches it, and turns it into an AdConfig. requestYunKong
 * asks GameRepo for fresh data, persists any non-null result in yunKongRecord and falls back to
 * the stored copy otherwise. It then publishes whatever it found through yunKongInfoLiveData.
 * buildAdConfig walks the app and game settings and turns each non-null id into an AdPlacement
 * tagged with its scene string. The placements are grouped into lists by ad type.
 */
package com.hy.gb.happyplanet.ad

import scene.AdScene
import scene.InterstitialScene
import scene.NativeScene
import scene.RewardScene
import scene.SplashScene
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.hy.gb.happyplanet.api.model.YunKongInfo
import com.hy.gb.happyplanet.game.GameRepo
import com.hy.record.Record
import com.hy.record.RecordType
import com.google.gson.reflect.TypeToken

object AdHelper {

    /**
     * Holds the last successful fetch and is read back when a new fetch yields null.
     */
    val yunKongRecord: Record<YunKongInfo> =
        Record(RecordType.APK, "app_yun_kong_info", object : TypeToken<YunKongInfo>() {}.type)

    /**
     * Updated with postValue, so requestYunKong can publish from any coroutine thread; null
     * results are never posted.
     */
    val yunKongInfoLiveData = MutableLiveData<YunKongInfo>()

    /**
     * A null info or null adId gives an AdConfig with a null appId and four empty lists; within a
     * list, placements keep the order of the calls below.
     */
    fun buildAdConfig(yunKongInfo: YunKongInfo?): AdConfig {
        val nativeList = mutableListOf<AdPlacement>()
        val interstitialList = mutableListOf<AdPlacement>()
        val rewardVideoList = mutableListOf<AdPlacement>()
        val splashList = mutableListOf<AdPlacement>()
        yunKongInfo?.adId?.appAdSetting?.run {
            splashList.addPlacement(splash, SplashScene.SPLASH)
            interstitialList.addPlacement(interPortrait, InterstitialScene.INTER_PORTRAIT)
            interstitialList.addPlacement(interLandscape, InterstitialScene.INTER_LANDSCAPE)
            interstitialList.addPlacement(videoPortrait, InterstitialScene.VIDEO_PORTRAIT)
            interstitialList.addPlacement(videoLandscape, InterstitialScene.VIDEO_LANDSCAPE)
            rewardVideoList.addPlacement(rewardPortrait, RewardScene.REWARD_PORTRAIT)
            rewardVideoList.addPlacement(rewardLandscape, RewardScene.REWARD_LANDSCAPE)
            nativeList.addPlacement(nativeBigSize, NativeScene.NATIVE_BIG_SIZE)
            nativeList.addPlacement(nativeSmallSize, NativeScene.NATIVE_SMALL_SIZE)
            nativeList.addPlacement(nativeNotification, NativeScene.NATIVE_NOTIFICATION)
            nativeList.addPlacement(nativePortrait, NativeScene.NATIVE_PORTRAIT)
            nativeList.addPlacement(nativeMainPageTop, NativeScene.NATIVE_MAIN_PAGE_TOP)
            nativeList.addPlacement(nativeMainPageList, NativeScene.NATIVE_MAIN_PAGE_LIST)
            nativeList.addPlacement(nativeGameDetail, NativeScene.NATIVE_GAME_DETAIL)
            nativeList.addPlacement(nativeGameDetailBottom, NativeScene.NATIVE_GAME_DETAIL_BOTTOM)
            nativeList.addPlacement(nativeGameLaunch, NativeScene.NATIVE_GAME_LAUNCH)
        }
        // Runs independently of the app block, so either block may be absent while the other still
        // adds placements.
        yunKongInfo?.adId?.gameAdSetting?.run {
            splashList.addPlacement(splash, SplashScene.SPLASH_GAME)
            splashList.addPlacement(videoPortrait, InterstitialScene.VIDEO_PORTRAIT_GAME)
            splashList.addPlacement(videoLandscape, InterstitialScene.VIDEO_LANDSCAPE_GAME)
            splashList.addPlacement(rewardPortrait, RewardScene.REWARD_PORTRAIT_GAME)
            splashList.addPlacement(rewardLandscape, RewardScene.REWARD_LANDSCAPE_GAME)
        }
        return AdConfig(
            null,
            yunKongInfo?.adId?.appId,
            null,
            nativeList,
            interstitialList,
            rewardVideoList,
            null,
            splashList
        )
    }

    /**
     * A null id adds nothing, so missing settings leave no placement; ids are not deduplicated, so
     * one id under two scenes yields two placements.
     */
    private fun MutableList<AdPlacement>.addPlacement(id: String?, scene: AdScene) {
        id?.let {
            this += AdPlacement(it, scene.scene())
        }
    }

    /**
     * Returns fresh data when getData() is non-null, otherwise the cached copy, and null when
     * neither exists.
     */
    suspend fun requestYunKong(context: Context): YunKongInfo? {
        val result = GameRepo.getInstance().getYunKongInfo(context).getData()
        if (result != null) {
            yunKongRecord.set(result)
        }
        // The stored copy is read only when the fetch gave null; a fresh result was already
        // written just above.
        val yunKongInfo = result ?: yunKongRecord.get()
        if (yunKongInfo != null) {
            yunKongInfoLiveData.postValue(yunKongInfo)
        }
        return yunKongInfo
    }
}
