package com.hy.gb.happyplanet.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.hy.gb.happyplanet.R

/**
 * The splash ad shown over the app when it comes back after a while in the background; it ends
 * with the ad.
 */
class HotSplashActivity : AppCompatActivity() {

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, HotSplashActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        showSplashAd()
    }
}
