package com.hy.hook.ad

/**
 * Hears the end of a video ad the host showed for a game (VaHostClient.showVideoAd).
 */
fun interface VideoAdCallback {

    /** [isDisplayed] tells whether the ad was shown (for a reward ad: to its end). */
    fun onAdEnd(isDisplayed: Boolean)
}
