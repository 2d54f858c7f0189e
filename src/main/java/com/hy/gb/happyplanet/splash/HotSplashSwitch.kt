package com.hy.gb.happyplanet.splash

/**
 * Whether coming back to the foreground may show the hot splash (or the calculator). Code that
 * sends the user out of the app on purpose turns it off; App turns it back on at every foreground.
 */
object HotSplashSwitch {

    @Volatile
    private var enabled = true

    fun isEnabled(): Boolean = enabled

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
