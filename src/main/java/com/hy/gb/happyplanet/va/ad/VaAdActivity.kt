/*
 * Full-screen activity that loads one reward or interstitial video ad, using the package name and
 * flags from its intent. The ad type and screen orientation pick the placement, and loading times
 * out after 5 seconds. When the ad finishes, VaAdCallbackListener delivers the result to a
 * callback in VaHostProvider, keyed by a hash from the intent. It then relaunches the client
 * package and closes itself.
 */
package com.hy.gb.happyplanet.va.ad

import ad.AdInfo2
import ad.AdListenerAdapter
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.hy.common.Logger
import com.hy.gb.happyplanet.ad.AdManager
import com.hy.gb.happyplanet.databinding.ActivityAdBinding
import com.hy.gb.happyplanet.va.VaHostProvider
import scene.RewardScene
import scene.InterstitialScene
import launch.LaunchManager

class VaAdActivity : AppCompatActivity() {

  private lateinit var binding: ActivityAdBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityAdBinding.inflate(layoutInflater)
    setContentView(binding.root)
    WindowInsetsControllerCompat(window, window.decorView).run {
      hide(WindowInsetsCompat.Type.systemBars())
      systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
    val activity = this@VaAdActivity
    // Without pkg_name no ad is loaded and nothing is launched afterwards.
    val clientPkgName = this@VaAdActivity.intent.getStringExtra("pkg_name") ?: return
    val isLandscape = this@VaAdActivity.intent.getBooleanExtra("is_landscape", false)
    val isRewardAd = this@VaAdActivity.intent.getBooleanExtra("is_reward_ad", false)
    Logger.d("clientPkgName = $clientPkgName, isLandscape = $isLandscape, isRewardAd = $isRewardAd")
    // 加载广告，回调中返回给游戏是否真正播放过视频广告
    (if (isRewardAd) {
      // Example: a reward request in landscape uses REWARD_LANDSCAPE_GAME; a non-reward request in
      // portrait uses VIDEO_PORTRAIT_GAME.
      val placement = if (isLandscape) RewardScene.REWARD_LANDSCAPE_GAME else RewardScene.REWARD_PORTRAIT_GAME
      AdManager.createRewardAd(activity, placement)
    } else {
      val placement = if (isLandscape) InterstitialScene.VIDEO_LANDSCAPE_GAME else InterstitialScene.VIDEO_PORTRAIT_GAME
      AdManager.createInterstitialAd(activity, placement)
    }).addListener(VaAdCallbackListener(isRewardAd, this@VaAdActivity, clientPkgName)).withTimeout(5000L).load()
  }

  private class VaAdCallbackListener(
    val isRewardAd: Boolean,
    private val activity: VaAdActivity,
    private val clientPkgName: String) : AdListenerAdapter() {
    /**
     * Set only by onAdShown; it lets a reward result require that the ad actually appeared.
     */
    var adShown = false
    override fun onAdShown(adInfo: AdInfo2) {
      super.onAdShown(adInfo)
      adShown = true
    }

    override fun notifyFinished(isSuccessful: Boolean) {
      // A reward ad counts only if it both succeeded and was shown; an interstitial uses
      // isSuccessful alone.
      val result = if (isRewardAd) isSuccessful && adShown else isSuccessful
      // The callback hash is optional. Without it no result is delivered, but the game is still
      // relaunched.
      if (activity.intent.hasExtra("video_ad_callback_hash")) {
        VaHostProvider.callbacks.deliverResult(
          activity.intent.getIntExtra("video_ad_callback_hash", 0),
          result
        )
      }
      // The client app is launched before this activity finishes, so the user returns to the game.
      LaunchManager.get().launch(0, clientPkgName, false)
      activity.finish()
    }
  }

}
