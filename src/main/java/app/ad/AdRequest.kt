/*
 * Drives one ad placement through loading, showing and closing, with subclasses supplying the
 * actual work through the abstract hooks. Callers set options with the chained with* methods, then
 * call load or show. Events come back through adListener: a Broadcaster that updates shared state
 * (isLoading, closed, timer), then forwards each call to a dynamic proxy. The proxy replays the
 * call on every registered listener. Once closed is set, later ready and error events are dropped
 * until load, show or a new loading start clears it, and an optional countdown reports a timeout
 * error if loading runs too long.
 */
package app.ad

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.CountDownTimer
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/** AD接口类，提供统一入口 */
abstract class AdRequest(val activity: Activity) {
    //1、params start
    var placementId: String? = null
    var orientation = Orientation.VERTICAL//广告位方向
    /**
     * Zero or negative means no timeout; Broadcaster starts a timer only when this is above zero.
     */
    var timeoutMs: Long = 0//超时时间，单位为毫秒
    /**
     * Set by show; when true, Broadcaster.onAdReady calls showIfReady so the ad is displayed as
     * soon as it is ready.
     */
    private var pendingShow = false //是否等待显示
    /**
     * Written only by Broadcaster.onLoading; while true, show does not call onShown again, and the
     * timeout timer checks it on each tick and at the end.
     */
    private var isLoading = false//广告是否正在加载
    /**
     * Non-null while a timeout countdown exists; Broadcaster starts one only when this is null and
     * clears it when loading ends.
     */
    var timer: CountDownTimer? = null //超时定时器
    var enabled = true
    /**
     * While true, Broadcaster ignores error and ready events and stops forwarding loading changes
     * to listeners.
     */
    private var closed = false//广告是否关闭
    private var checkForeground = false//为true时不检查app是否在前台
    /**
     * Duplicates are allowed, so a listener added twice is called twice per event.
     */
    private val listeners: MutableList<IAdListener> = ArrayList()//多个广告监听
    /**
     * Lazy, so the proxy is built on first use; every internal error and loading report goes
     * through this instance, never straight to the listeners.
     */
    val adListener: IAdListener by lazy {
        createListenerProxy()
    }
    //2、params end

    //3、abstract start
    abstract fun onPrepare()

    /** 广告是否准备就绪，可以展示 */
    abstract fun isReadyToShow(): Boolean

    /** 展示广告 */
    abstract fun showAd()

    /** 加载广告 */
    abstract fun onShown()

    /** 广告关闭 */
    abstract fun onClosed()

    abstract fun onRelease()
    //3、abstract end

    //4、fun start
    /** 是否开启广告 */
    fun withEnabled(enabled: Boolean): AdRequest {
        // Checked at the start of load, show and canShow; turning it off does not stop a load
        // already in progress.
        this.enabled = enabled
        return this
    }

    /** 广告方向 */
    fun withOrientation(orientation: Orientation): AdRequest {
        this.orientation = orientation
        return this
    }

    /**
     * An empty id counts the same as null: load and show report an error and canShow returns
     * false.
     */
    fun withPlacementId(placementId: String): AdRequest {
        this.placementId = placementId
        return this
    }

    /** 广告加载超时时间，毫秒 */
    fun withTimeout(ms: Long): AdRequest {
        // Read when the timer is created and again in the timeout message, so changing it mid-load
        // changes the message but not the running countdown.
        timeoutMs = ms
        return this
    }

    /** 为true时展示前不检查app是否在前台 */
    fun withCheckForeground(checkForeground: Boolean): AdRequest {
        this.checkForeground = checkForeground
        return this
    }

    fun removeListener(listener: IAdListener): AdRequest {
        // Removes only the first matching entry when the same listener was added more than once.
        listeners.remove(listener)
        return this
    }

    fun addListener(listener: IAdListener): AdRequest {
        listeners.add(listener)
        return this
    }

    /** 加载广告，已就绪则展示 */
    fun load() {
        // Reopens the request first so that the errors reported just below still reach listeners.
        closed = false
        if (!enabled) {
            adListener.onAdError("广告被禁止")
            return
        }
        if (placementId.isNullOrEmpty()) {
            adListener.onAdError("广告位为空")
        } else {
            // If the ad is not ready, this ends in show(true), which starts loading and displays
            // the ad once onAdReady arrives.
            showIfReady()
        }
    }

    /** 广告加载成功，并且前台展示 */
    fun showIfReady() {
        if (isReadyToShow()) {
            // Passing true to withCheckForeground skips this check.
            if (checkForeground || isAppForeground(activity)) {
                showAd()
            } else {
                // Sent through adListener, so it also ends loading and marks the request closed.
                adListener.onAdError("页面不在前台")
            }
        } else {
            show(true)
        }
    }

    /** 检查app是否在前台 */
    fun isAppForeground(context: Context): Boolean {
        // Returns true only if some running process has IMPORTANCE_FOREGROUND and a name equal to
        // the package name; a null or empty process list gives false.
        val activityManager =
            context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appProcesses = activityManager.runningAppProcesses
        if (appProcesses != null && appProcesses.isNotEmpty()) {
            for (appProcess in appProcesses) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    if (appProcess.processName == context.packageName) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Applies the same gates as load, but reports no error and starts nothing.
     */
    fun canShow(): Boolean {
        if (!enabled) {
            return false
        }
        if (placementId.isNullOrEmpty()) {
            return false
        }
        return isReadyToShow()
    }

    /** 并不立即显示广告，可能会触发广告加载，如果pendingShow==true，则准备好时会立即显示 */
    fun show(pendingShow: Boolean) {
        // Reset before the checks for the same reason as in load: so these errors are forwarded.
        closed = false
        if (!enabled) {
            adListener.onAdError("广告被禁止")
            return
        }
        if (placementId.isNullOrEmpty()) {
            adListener.onAdError("广告位为空")
            return
        }
        // Stored even while a load is running, so a later show(true) makes an ongoing load display
        // when ready.
        this.pendingShow = pendingShow
        if (!isLoading) {
            // Sets isLoading, clears closed and starts any timeout before the subclass hook runs.
            adListener.onLoading(true)
            onShown()
        }
    }


    /**
     * The handler ignores its proxy argument and reads the listeners list at call time, so
     * listeners added after this is built still receive events.
     */
    private fun createListenerProxy(): Broadcaster {
        val handler =
            InvocationHandler { proxy, method, args ->
                dispatchToListeners(proxy, method, args)
            }
        return Broadcaster(
            this,
            Proxy.newProxyInstance(
                javaClass.classLoader,
                arrayOf(IAdListener::class.java),
                handler
            ) as IAdListener
        )
    }


    /**
     * Calls the same interface method on each listener in insertion order, with null args meaning
     * a method without parameters; an exception from one listener stops the rest.
     */
    private fun dispatchToListeners(proxy: Any, method: Method, args: Array<Any>?) {
        listeners.forEach { listener ->
            if (args == null) {
                method.invoke(listener)
            } else {
                method.invoke(listener, *args)
            }
        }
    }

    //4、fun end

    //5、enum start
    enum class Orientation {
        HORIZONTAL,
        VERTICAL,
    }
    //5、enum end

    //6、class start
    /**处理广告重要事件*/
    class Broadcaster(
        private val adRequest: AdRequest,
        private val listener: IAdListener
    ) : IAdListener {

        /**
         * Every loading change passes through here. True clears closed and, if timeoutMs is above
         * zero and no timer exists, creates one on the UI thread. False cancels the timer and
         * drops it.
         */
        override fun onLoading(isLoading: Boolean) {
            adRequest.isLoading = isLoading
            if (isLoading) {
                adRequest.closed = false
                if (adRequest.timeoutMs > 0) {
                    if (adRequest.timer == null) {
                        // 定时器在主线程中创建
                        adRequest.activity.runOnUiThread {
                            // Read when the posted block runs on the UI thread, not when loading
                            // started.
                            val timeoutInMs = adRequest.timeoutMs
                            TimeoutTimer(adRequest, timeoutInMs).let { timer ->
                                adRequest.timer = timer
                                timer.start()
                            }
                        }
                    }
                }
            } else {
                adRequest.timer?.cancel()
                adRequest.timer = null
            }
            // After close, isLoading and the timer are still updated, but listeners are not told.
            if (!adRequest.closed) {
                listener.onLoading(isLoading)
            }
        }

        /**
         * Allows at most one error while the request is open, because closed is checked first and
         * set after forwarding; a later timeout is then dropped.
         */
        override fun onAdError(message: String?) {
            if (adRequest.closed) {
                return
            }
            // Runs while closed is still false, so listeners see loading end before they receive
            // the error.
            onLoading(false)
            listener.onAdError(message)
            adRequest.closed = true
        }

        override fun onAdReady() {
            if (adRequest.closed) {
                return
            }
            onLoading(false)
            // Example: load on an ad that is not ready goes through show(true), so readiness
            // triggers showIfReady here, before listeners get onAdReady.
            if (adRequest.pendingShow) {
                adRequest.showIfReady()
            }
            listener.onAdReady()
        }

        /**
         * Forwarded with no closed check and no state change.
         */
        override fun onAdPrepared(adInfo: AdInfo) {
            listener.onAdPrepared(adInfo)
        }

        /**
         * Ends loading, which cancels the timer; this is not blocked by closed.
         */
        override fun onAdShown(adInfo: AdInfo) {
            onLoading(false)
            listener.onAdShown(adInfo)
        }

        override fun onAdClick() {
            listener.onAdClick()
        }

        /**
         * Listeners are told first, then the request is closed and the subclass's onClosed cleanup
         * runs.
         */
        override fun onAdClose() {
            listener.onAdClose()
            adRequest.closed = true
            adRequest.onClosed()
        }

        /**
         * Ticks every 500 ms. Example: with timeoutMs 3000 and loading ending at 1200 ms,
         * onLoading(false) cancels the timer at once, and the tick check cancels it if it is still
         * running.
         */
        private class TimeoutTimer(private val adRequest: AdRequest, millisInFuture: Long) :
            CountDownTimer(millisInFuture, 500) {
            override fun onTick(millisUntilFinished: Long) {
                if (adRequest.isLoading.not()) {
                    cancel()
                }
            }

            override fun onFinish() {
                if (adRequest.isLoading) {
                    // Sent through adListener, so Broadcaster ends loading, drops the timer and
                    // closes the request.
                    adRequest.adListener.onAdError("广告加载超时（${adRequest.timeoutMs}毫秒）")
                }
            }
        }
    }
    //6、class end
}
