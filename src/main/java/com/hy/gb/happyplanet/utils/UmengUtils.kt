package com.hy.gb.happyplanet.utils

import android.content.Context

/**
 * The analytics app key, from the manifest's UMENG_APPKEY meta-data.
 */
object UmengUtils {

    fun getAppKey(context: Context): String = AppInfo2.metaData(context, "UMENG_APPKEY") ?: ""
}
