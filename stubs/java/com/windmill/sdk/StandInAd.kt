/*
 * Stand-in for the ToBid ad-mediation SDK: what every ad format shares.
 * A load answers on the main thread after a short network delay, with an error (see
 * WindMillAd.checkPlacement) or a fill from the stand-in network. Showing adds a plain view (the
 * ad's text, which can be clicked, and a close button) over the activity's content or into a
 * container; a shown ad is used up, so it must load again before it is ready again. After the
 * format's play time the play ends; closing removes the view and stops what is still pending.
 */
package com.windmill.sdk

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.windmill.sdk.models.AdInfo

abstract class StandInAd(
    private val placementId: String?,
    private val format: Format
) {

    /**
     * The stand-in network's price (eCPM in cents) and play time per format; a play time of 0
     * means the ad stays until it is closed.
     */
    enum class Format(val title: String, val eCPM: Int, val playMillis: Long) {
        SPLASH("开屏广告", 1200, 5000L),
        INTERSTITIAL("插屏广告", 800, 5000L),
        REWARD("激励视频广告", 1500, 15000L),
        NATIVE("信息流广告", 500, 0L)
    }

    private val handler = Handler(Looper.getMainLooper())
    private var loaded = false
    private var adView: View? = null

    val isReady: Boolean
        get() = loaded

    protected abstract fun onLoadSuccess(placementId: String?)

    protected abstract fun onLoadError(error: WindMillError, placementId: String?)

    protected abstract fun onPresent(info: AdInfo)

    protected abstract fun onClick(info: AdInfo)

    protected abstract fun onPlayEnd(info: AdInfo)

    protected abstract fun onClose(info: AdInfo)

    protected fun requestFill() {
        handler.postDelayed({
            val error = WindMillAd.sharedAds().checkPlacement(placementId)
            if (error != null) {
                onLoadError(error, placementId)
            } else {
                loaded = true
                onLoadSuccess(placementId)
            }
        }, LOAD_MILLIS)
    }

    /**
     * Shows the loaded ad into [container], or over [host]'s content when there is none; false
     * when nothing is loaded.
     */
    protected fun present(host: Activity, container: ViewGroup?): Boolean {
        if (!loaded) return false
        loaded = false
        val info = AdInfo(NETWORK, format.eCPM.toString(), placementId!!)
        val view = buildView(host, info)
        adView = view
        val height = if (format == Format.NATIVE) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
        if (container != null) {
            container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
        } else {
            host.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
        }
        onPresent(info)
        if (format.playMillis > 0) {
            handler.postDelayed({ onPlayEnd(info) }, format.playMillis)
        }
        return true
    }

    protected fun close(info: AdInfo) {
        handler.removeCallbacksAndMessages(null)
        removeView()
        onClose(info)
    }

    fun destroy() {
        handler.removeCallbacksAndMessages(null)
        loaded = false
        removeView()
    }

    private fun removeView() {
        adView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        adView = null
    }

    private fun buildView(host: Activity, info: AdInfo): View {
        val root = FrameLayout(host)
        root.setBackgroundColor(Color.rgb(0x26, 0x32, 0x38))
        // A full-screen ad takes the touches meant for the screen under it.
        root.isClickable = format != Format.NATIVE
        val body = TextView(host).apply {
            text = "${format.title}\n${info.networkName} · ${info.placementId}"
            setTextColor(Color.WHITE)
            textSize = 18f
            gravity = Gravity.CENTER
            setPadding(32, 64, 32, 64)
            setOnClickListener { onClick(info) }
        }
        root.addView(body, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        val closeButton = TextView(host).apply {
            text = if (format == Format.SPLASH) "跳过" else "关闭"
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.argb(0x80, 0, 0, 0))
            setPadding(24, 12, 24, 12)
            setOnClickListener { close(info) }
        }
        root.addView(closeButton, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        return root
    }

    companion object {
        const val NETWORK = "standin"
        const val LOAD_MILLIS = 200L
    }
}
