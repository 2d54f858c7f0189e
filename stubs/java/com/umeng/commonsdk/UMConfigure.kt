/*
 * Stand-in for the Umeng analytics SDK (not served here): an analytics service, so pre-init takes
 * the settings the app hands it and reports nothing anywhere.
 */
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {

    @JvmStatic
    fun setLogEnabled(enabled: Boolean) {}

    @JvmStatic
    fun preInit(context: Context, appKey: String, channel: String) {}
}
