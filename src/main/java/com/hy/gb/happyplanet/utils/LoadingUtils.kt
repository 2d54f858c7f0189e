package com.hy.gb.happyplanet.utils

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.Window
import android.widget.ProgressBar

/**
 * One loading indicator at a time: a progress dialog over the given activity. Callable from any
 * thread; every call is posted to the main thread, so shows and hides run in the order they were
 * made. show/hide and showLoading/hideLoading are the same calls.
 */
object LoadingUtils {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private var dialog: Dialog? = null

    fun show(activity: Activity) = showLoading(activity)

    fun hide() = hideLoading()

    /**
     * A new show replaces the indicator already showing. With [cancelable] false only hideLoading
     * closes it; otherwise back closes it too.
     */
    fun showLoading(activity: Activity, cancelable: Boolean = true) {
        mainHandler.post {
            dialog?.dismiss()
            dialog = Dialog(activity).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setContentView(ProgressBar(activity))
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setCancelable(cancelable)
                setCanceledOnTouchOutside(false)
                show()
            }
        }
    }

    fun hideLoading() {
        mainHandler.post {
            dialog?.dismiss()
            dialog = null
        }
    }
}
