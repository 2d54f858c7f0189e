/*
 * Stand-in for Tencent MMKV: the served library loads a native library that exists only on
 * Android. The app calls initialize alone; it answers the storage directory, as MMKV does.
 */
package com.tencent.mmkv

import android.content.Context

class MMKV {
    companion object {
        @JvmStatic
        fun initialize(context: Context): String =
            context.filesDir.absolutePath + "/mmkv"
    }
}
