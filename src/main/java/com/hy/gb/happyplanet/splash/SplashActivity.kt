package com.hy.gb.happyplanet.splash

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.hy.gb.happyplanet.R
import com.hy.gb.happyplanet.ad.AdHelper
import com.hy.gb.happyplanet.ad.AdManager
import com.hy.gb.happyplanet.ascribe.AdRevenueStats
import com.hy.gb.happyplanet.common.NetworkErrorPop
import com.hy.gb.happyplanet.policy.PolicyManager
import com.hy.gb.happyplanet.policy.TipsPop
import kotlinx.coroutines.launch

/**
 * The launcher: on the first launch the user guide with the agreement links must be agreed to
 * before anything else runs; "暂不使用" leaves the app, a failed download offers retry and exit.
 * Then the splash ad shows, and the splash ends when it closes or fails.
 */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Each launch from the launcher counts once (not a re-creation after a configuration change).
        if (savedInstanceState == null) {
            AdRevenueStats.incrementLaunchAppCount()
        }
        checkGuide()
    }

    private fun checkGuide() {
        lifecycleScope.launch {
            PolicyManager.checkGuide(this@SplashActivity, object : PolicyManager.PolicyListener {
                override fun onError(msg: String?) {
                    NetworkErrorPop.show(this@SplashActivity) { checkGuide() }
                }

                override fun onSkip() {
                    goOn()
                }

                override fun onGuide(guide: CharSequence) {
                    TipsPop.show(
                        this@SplashActivity,
                        getString(R.string.guide_title),
                        guide,
                        { finish() },
                        {
                            PolicyManager.userGuideRecord.set(false)
                            goOn()
                        }
                    )
                }
            })
        }
    }

    /** The cloud config (or its cached copy) sets the ad SDK up, then the splash ad shows. */
    private fun goOn() {
        lifecycleScope.launch {
            AdManager.initSdk(application, AdHelper.buildAdConfig(AdHelper.requestYunKong(this@SplashActivity)))
            showSplashAd()
        }
    }
}
