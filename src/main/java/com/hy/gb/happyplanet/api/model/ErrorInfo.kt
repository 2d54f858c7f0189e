package com.hy.gb.happyplanet.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * An error report for one game, sent by GameApi.submitError: the reported error type (one-based),
 * the versions and device, and the crashes recorded for the game.
 */
@Keep
data class ErrorInfo(
    val type: Int,
    @SerializedName("pkg_name")
    val pkgName: String,
    @SerializedName("app_version")
    val appVersion: String,     //宿主版本
    @SerializedName("apk_version")
    val apkVersion: String,     //游戏版本
    @SerializedName("device_id")
    val deviceId: String,
    val crashes: List<Crash>,
)
