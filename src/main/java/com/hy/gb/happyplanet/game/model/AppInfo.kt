package com.hy.gb.happyplanet.game.model

/**
 * A game as the download and install flow sees it: how to show it, where its package is fetched
 * from (apkUrl, ".apk" or ".xapk") and which version the server says that package is (versionCode
 * 0 means unknown).
 */
data class AppInfo(
    var pkgName: String? = null,
    var iconUrl: String? = null,
    var displayName: String? = null,
    var subhead: String? = null,
    var apkUrl: String? = null,
    var versionCode: Int = 0,
    var versionName: String? = null,
    var packSize: Long = 0,
)
