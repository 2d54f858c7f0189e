/*
 * Stand-in for the Baidu Mobads content ("CPU") SDK (not served here): a view showing a content
 * channel. requestData answers on the main thread after a short network delay: an error for an
 * empty app id, otherwise the channel's list page. Clicking the list opens a detail page, and
 * back steps from the detail page to the list.
 */
package com.baidu.mobads.sdk.api

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.widget.FrameLayout
import android.widget.TextView

class CpuAdView(
    context: Context?,
    private val appSid: String,
    private val channelId: Int,
    private val param: CPUWebAdRequestParam,
    private val listener: CpuAdViewInternalStatusListener?
) : FrameLayout(context!!) {

    /**
     * What the content reports back.
     */
    interface CpuAdViewInternalStatusListener {
        fun loadDataSuccess()

        fun loadDataError(message: String?)
    }

    private val handler = Handler(Looper.getMainLooper())
    private var inDetail = false
    private var isPaused = false

    init {
        setBackgroundColor(if (param.darkMode) Color.rgb(0x12, 0x12, 0x12) else Color.WHITE)
    }

    fun requestData() {
        handler.postDelayed({
            if (appSid.isEmpty()) {
                listener?.loadDataError("appSid为空")
            } else {
                showList()
                listener?.loadDataSuccess()
            }
        }, LOAD_MILLIS)
    }

    /**
     * True when back was used to leave the detail page.
     */
    fun onKeyBackDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK || !inDetail) return false
        showList()
        return true
    }

    fun onPause() {
        isPaused = true
    }

    fun onResume() {
        isPaused = false
    }

    fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        removeAllViews()
    }

    private fun showList() {
        inDetail = false
        showPage("视频内容 · 频道 $channelId") { showDetail() }
    }

    private fun showDetail() {
        inDetail = true
        showPage("视频详情 · 频道 $channelId", null)
    }

    private fun showPage(title: String, onClick: (() -> Unit)?) {
        removeAllViews()
        val page = TextView(context).apply {
            text = title
            textSize = param.fontSize.sp
            setTextColor(if (param.darkMode) Color.WHITE else Color.BLACK)
            gravity = Gravity.CENTER
            onClick?.let { click -> setOnClickListener { click() } }
        }
        addView(page, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    companion object {
        const val LOAD_MILLIS = 300L
    }
}
