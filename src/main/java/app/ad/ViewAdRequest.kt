/*
 * Places ads in a ViewGroup. Both the loading hook and the show step run on the UI thread, first
 * rebuilding container from viewBuilder when one is set, then calling onContainerAttached or
 * onAdShowReady; closing empties the container.
 */
package app.ad

import android.app.Activity
import android.util.Size
import android.view.ViewGroup

abstract class ViewAdRequest(activity: Activity) : AdRequest(activity) {
    var viewBuilder: ((Activity) -> ViewGroup)? = null
    /**
     * Set only by withContainer or viewBuilder; if neither ran before onClosed, reading it throws.
     */
    lateinit var container: ViewGroup
    /**
     * Set only by withAdSize; reading it before that throws.
     */
    lateinit var adSize: Size

    override fun showAd() {
        activity.runOnUiThread {
            // A builder replaces any container set through withContainer, and it does so on every
            // show and on every loading start.
            if (viewBuilder != null) {
                container = this.viewBuilder!!.invoke(activity)
            }
            onAdShowReady()
        }
    }

    override fun onShown() {
        activity.runOnUiThread {
            if (viewBuilder != null) {
                container = this.viewBuilder!!.invoke(activity)
            }
            onContainerAttached()
        }
    }

    override fun onClosed() {
        container.removeAllViews()
    }

    /** 加载广告时在UI线程中回调 */
    abstract fun onContainerAttached()

    /** 展示广告时在UI线程中回调 */
    abstract fun onAdShowReady()

    fun withContainer(container: ViewGroup): ViewAdRequest {
        this.container = container
        return this
    }

    fun withViewBuilder(builder: (Activity) -> ViewGroup): ViewAdRequest {
        this.viewBuilder = builder
        return this
    }

    fun withAdSize(width: Int, height: Int): ViewAdRequest {
        adSize = Size(width, height)
        return this
    }
}
