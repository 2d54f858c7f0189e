/*
 * Stand-in for the Umeng analytics SDK (not served here): an analytics service, so pre-init only
 * keeps what it is given.
 */
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    var logEnabled = false
        private set
    var appKey: String? = null
        private set
    var channel: String? = null
        private set

    @JvmStatic
    fun setLogEnabled(enabled: Boolean) {
        logEnabled = enabled
    }

    @JvmStatic
    fun preInit(context: Context, appKey: String, channel: String) {
        this.appKey = appKey
        this.channel = channel
    }
}
