package com.hy.gb.happyplanet.mine.model

/**
 * A game in the recently played list: enough to show it and, while its APK is still on disk
 * (apkPath), to install it from there.
 */
data class AppInfoLite(
    val pkgName: String,
    val iconUrl: String?,
    val apkPath: String?,
    val displayName: String?,
)
