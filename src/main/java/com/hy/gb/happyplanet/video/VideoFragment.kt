/*
 * Hosts a CpuAdView content feed inside a tab. The first time the tab becomes visible, it builds
 * request parameters, creates the view with a proxied status listener, fills the container with
 * the view, shows a loading indicator and requests data. Any listener callback sets adLoaded and
 * hides the loading indicator, and a main-thread coroutine also hides it after a bounded wait.
 * Back-key presses and pause, resume and destroy events are forwarded to the view, so the view
 * sees them only after fetchCPUVideo has assigned cpuAdView.
 */
package com.hy.gb.happyplanet.video

import android.view.KeyEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.baidu.mobads.sdk.api.CPUWebAdRequestParam
import com.baidu.mobads.sdk.api.CpuAdView
import com.baidu.mobads.sdk.api.CpuLpFontSize
import com.hy.common.Logger
import com.hy.gb.happyplanet.databinding.ActivityVideoBinding
import com.hy.gb.happyplanet.main.TabFragment
import com.hy.gb.happyplanet.utils.AppInfo2
import com.hy.gb.happyplanet.utils.LoadingUtils
import com.hy.gb.happyplanet.utils.ProxyUtils
import java.lang.reflect.Method
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class VideoFragment: TabFragment<ActivityVideoBinding>() {
    /**
     * Set by the status listener. Once it is true, onFirstVisible no longer rebuilds the ad view
     * and the polling loop in fetchCPUVideo ends.
     */
    private var adLoaded = false
    private var cpuAdView: CpuAdView? = null

    companion object {
        const val adSlotId = "YOUR_BAIDU_APP_SID"
        const val adPositionId = 1094
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The ad view gets the first chance at the key, and when it reports the press as handled
        // the event is consumed here.
        if (cpuAdView?.onKeyBackDown(keyCode, event) == true) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onFirstVisible() {
        if (isAdded && !adLoaded) {
            // Clears the container so the newly built ad view is its only child.
            requireBinding().videoContainer.removeAllViews()
            fetchCPUVideo()
        }
    }

    override fun createBinding(): ActivityVideoBinding {
        return ActivityVideoBinding.inflate(layoutInflater)
    }

    override fun onDestroy() {
        super.onDestroy()
        cpuAdView?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        cpuAdView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        cpuAdView?.onResume()
    }

    fun fetchCPUVideo() {
        val builder = CPUWebAdRequestParam.Builder()
            .setLpFontSize(CpuLpFontSize.REGULAR) // 设置详情页字体大小
            .setLpDarkMode(false) // 设置是否为黑夜模式
            .setCustomUserId(AppInfo2.getUserId()) // 设置用户id
        val cpuWebAdRequestParam = builder.build()
        // 监听器的所有回调都经代理转发到这里，任一回调都视为已加载
        val statusListener = ProxyUtils.createProxy(null, CpuAdView.CpuAdViewInternalStatusListener::class.java) { method: Method, args: Array<Any?>? ->
            adLoaded = true
            LoadingUtils.hideLoading()
            // Logs the callback name with its first argument, or with nothing when the callback
            // has no arguments.
            Logger.e(method.name + "(" + (args?.firstOrNull() ?: "") + ")")
        }
        cpuAdView = CpuAdView(context, adSlotId, adPositionId, cpuWebAdRequestParam, statusListener)
        Logger.e("cpuAdView = $cpuAdView")
        // A 0×0 size with all four edges pinned to the parent makes the view match its constraints
        // and fill the container.
        val layoutParams = ConstraintLayout.LayoutParams(0, 0)
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        requireBinding().videoContainer.addView(cpuAdView, layoutParams)
        LoadingUtils.showLoading(requireActivity())
        // Polls adLoaded every 500 ms, bounded by a 10 000 ms timeout, which is at most about 20
        // checks. The loading is hidden either way.
        lifecycleScope.launch(Dispatchers.Main) {
            withTimeoutOrNull(10 * 1000) {
                while (!adLoaded) {
                    delay(500)
                }
            }
            LoadingUtils.hideLoading()
        }
        // Data is requested only after the view is attached and the loading indicator is shown.
        cpuAdView?.requestData()
    }
}
