/*
 * Base for one ad slot that loads and shows an ad through subclass hooks and reports events to any
 * number of added listeners. Callers go through load or startLoading, which check enabled and
 * placementId, mark loading through adListener and then call loadAd. adListener wraps a proxy that
 * fans each IAdListener call out to every added listener, and on the way adds a timeout,
 * at-most-once failure and showing as soon as the ad is ready. The isLoading, finished,
 * showWhenLoaded and timer fields are shared between the request and that wrapper, which updates
 * them as events pass through.
 */
package ad

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.CountDownTimer
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

/**
 * 1.监听处理，支持处理多个
 * 2.超时处理，支持定时检测，以免一直在加载等待
 * 3.支持广告位开启和关闭
 */
abstract class AdRequest(val activity: Activity) {
    abstract fun loadAd()
    abstract fun isReady(): Boolean
    abstract fun preload()
    abstract fun cleanup()

    enum class Orientation { HORIZONTAL, VERTICAL }

    // 广告位id
    var placementId: String? = null
    /**
     * Created on the UI thread when loading starts with a positive timeout, and cancelled and
     * cleared when loading stops.
     */
    var timer: CountDownTimer? = null
    private val listeners = ArrayList<IAdListener>()
    private var isLoading = false
    /**
     * Set after a failure or a close so that later failure, ready and loading-change events are
     * dropped; startLoading resets it.
     */
    private var finished = false
    /**
     * Milliseconds; zero or less means no timeout timer is started.
     */
    var timeout: Long = 0
    /**
     * Taken from the last startLoading call that passed its checks; when true, onAdReady shows the
     * ad at once.
     */
    private var showWhenLoaded = false

    // 是否启用广告
    var enabled: Boolean = true

    var orientation: Orientation = Orientation.VERTICAL
    fun withOrientation(orientation: Orientation): AdRequest {
        this.orientation = orientation
        return this
    }

    /**
     * 创建广告监听器
     * @return IAdListener
     */
    private fun createAdListener(adLoader: AdRequest): IAdListener {
        // Checks every 500 ms and cancels itself once loading has ended; with a timeout of 3000 it
        // reports a failure after 3 s only if loading is still in progress.
        class TimeoutTimer(millis: Long) : CountDownTimer(millis, 500) {
            override fun onFinish() {
                if (isLoading) {
                    adListener.onAdFailed("广告加载超时（${timeout}毫秒）")
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                if (!isLoading) {
                    cancel()
                }
            }

        }

        // Updates this request's loading, timer and finished state before forwarding each event to
        // the fan-out proxy.
        class TimeoutAdListener(private val listener: IAdListener) : IAdListener {
            override fun onLoadingChanged(isLoading: Boolean) {
                adLoader.isLoading = isLoading
                if (isLoading) {
                    finished = false
                    // A timer is started only when none is pending, and it is built on the UI
                    // thread because CountDownTimer needs a thread with a Looper.
                    if (timeout > 0 && this@AdRequest.timer == null) {
                        activity.runOnUiThread {
                            val timer = TimeoutTimer(timeout)
                            this@AdRequest.timer = timer
                            timer.start()
                        }
                    }
                } else {
                    timer?.cancel()
                    timer = null
                }
                // After a failure or a close, loading changes are still tracked but are no longer
                // passed on to listeners.
                if (!finished) {
                    listener.onLoadingChanged(isLoading)
                }
            }

            /**
             * Failure is reported at most once until startLoading resets finished. Loading is
             * cleared first so the timer is cancelled.
             */
            override fun onAdFailed(adError: String?) {
                if (finished) {
                    return
                }
                onLoadingChanged(false)
                listener.onAdFailed(adError)
                finished = true
            }

            /**
             * Unlike failure and ready, a loaded event is forwarded even when finished is set.
             */
            override fun onAdLoaded(adInfo: AdInfo2) {
                onLoadingChanged(false)
                listener.onAdLoaded(adInfo)
            }

            override fun onAdReady() {
                if (finished) {
                    return
                }
                onLoadingChanged(false)
                // With showWhenLoaded, a ready ad is shown at once. If canShow is false, loading
                // starts again instead.
                if (showWhenLoaded) {
                    if (canShow()) {
                        showLoaded()
                    } else {
                        startLoading(true)
                    }
                }
                listener.onAdReady()
            }

            override fun onAdShown(adInfo: AdInfo2) {
                listener.onAdShown(adInfo)
            }

            override fun onAdClick() {
                listener.onAdClick()
            }

            override fun onAdReward(adInfo: AdInfo2) {
                listener.onAdReward(adInfo)
            }

            /**
             * Listeners hear the close first; finished is then set before cleanup, so late
             * failures from the released ad are dropped.
             */
            override fun onAdClose() {
                listener.onAdClose()
                finished = true
                cleanup()
            }
        }

        // 将回调分发给所有已添加的监听器
        val handler = InvocationHandler { proxy, method, args ->
            listeners.forEach {
                // Methods without parameters arrive with null args and are invoked without a
                // spread; each listener is called in the order it was added.
                if (args == null) {
                    method.invoke(it)
                } else {
                    method.invoke(it, *args)
                }
            }
        }

        // The list is read on every call, so listeners added after this proxy is built still
        // receive events.
        val proxy = Proxy.newProxyInstance(
            adLoader::class.java.classLoader,
            arrayOf(IAdListener::class.java),
            handler
        ) as IAdListener
        return TimeoutAdListener(proxy)
    }

    /**
     * Built on first use; the request reports all of its own outcomes through it, so state and
     * timer stay in step with what listeners see.
     */
    val adListener: IAdListener by lazy {
        createAdListener(this)
    }

    /**
     * 支持设置广告超时
     * @param timeout Long 单位毫秒
     * @return AdRequest
     */
    fun withTimeout(timeout: Long): AdRequest {
        this.timeout = timeout
        return this
    }


    /**
     * 是否准备好了
     * @return Boolean
     */
    fun canShow(): Boolean {
        // Also checked by onAdReady when showWhenLoaded is set, to choose between showing the ad
        // and loading again.
        if (!enabled) {
            return false
        }
        if (placementId.isNullOrEmpty()) {
            return false
        }
        return isReady()
    }

    abstract fun showLoaded()

    /**
     * An ad that is already ready is shown only while the app's process is in the foreground; an
     * ad that is not ready starts a load that shows it once ready.
     */
    fun load() {
        if (enabled) {
            if (placementId.isNullOrEmpty()) {
                adListener.onAdFailed("广告位为空")
                return
            }
            if (!isReady()) {
                startLoading(true)
            } else if (isAppInForeground(activity)) {
                showLoaded()
            } else {
                adListener.onAdFailed("页面不在前台")
            }
        } else {
            adListener.onAdFailed("广告被禁止")
        }
    }

    fun startLoading(showWhenLoaded: Boolean) {
        // Reset before the checks so that their failures are still delivered after an earlier
        // failure or close.
        finished = false
        if (!enabled) {
            adListener.onAdFailed("广告被禁止")
            return
        }
        if (placementId.isNullOrEmpty()) {
            adListener.onAdFailed("广告位为空")
            return
        }
        this.showWhenLoaded = showWhenLoaded
        // A second call while loading only updates showWhenLoaded and does not start another load.
        if (isLoading) {
            return
        }
        // Marks loading before loadAd so the timeout timer is already running.
        adListener.onLoadingChanged(true)
        loadAd()
    }

    fun withPlacementId(placementId: String): AdRequest {
        this.placementId = placementId
        return this
    }

    fun withEnabled(enabled: Boolean): AdRequest {
        this.enabled = enabled
        return this
    }

    fun addListener(listener: IAdListener): AdRequest {
        listeners += listener
        return this
    }

    fun removeListener(listener: IAdListener): AdRequest {
        listeners -= listener
        return this
    }

    /**
     * 应用是否在前台
     * @param context Context
     * @return Boolean
     */
    fun isAppInForeground(context: Context): Boolean {
        // True only if a running process with this package's name has foreground importance; a
        // null process list counts as not in the foreground.
        val activityManager =
            context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appProcesses = activityManager.runningAppProcesses
        appProcesses?.forEach { appProcess ->
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                appProcess.processName == context.packageName
            ) {
                return true
            }
        }
        return false
    }
}
