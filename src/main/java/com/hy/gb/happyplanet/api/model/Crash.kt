package com.hy.gb.happyplanet.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One recorded crash of a game, as sent inside an ErrorInfo.
 */
@Keep
data class Crash(
    @SerializedName("crash_msg")
    val crashMsg: String,
    @SerializedName("crash_log")
    val crashLog: String,
    @SerializedName("app_version")
    val appVersion: String,     //宿主版本
    @SerializedName("apk_version")
    val apkVersion: String,     //子包版本
    @SerializedName("device_id")
    val deviceId: String,
)
