package com.hy.gb.happyplanet.splash

import ad.AdListenerAdapter
import androidx.appcompat.app.AppCompatActivity
import com.hy.gb.happyplanet.R
import com.hy.gb.happyplanet.ad.AdManager
import scene.SplashScene

/**
 * Shows the splash ad in the activity's splash_container; the activity finishes when the ad closes
 * or fails (a timeout, no placement, ads off).
 */
fun AppCompatActivity.showSplashAd() {
    AdManager.createSplashAd(this, SplashScene.SPLASH)
        .withContainer(findViewById(R.id.splash_container))
        .addListener(object : AdListenerAdapter() {
            override fun notifyFinished(success: Boolean) {
                finish()
            }
        })
        .withTimeout(5000L)
        .load()
}
