/*
 * Adds a view container and a size to AdRequest and runs the load and show hooks on the UI thread.
 * If a container builder is set, each load and each show first replaces container with a newly
 * built one, then calls prepare or onShowReady. cleanup empties the container and then calls
 * releaseResources.
 */
package ad

import android.app.Activity
import android.util.Size
import android.view.ViewGroup

/**
 * 带容器广告
 * @property container ViewGroup
 * @property adSize Size
 */
abstract class ContainerAdLoader(activity: Activity) : AdRequest(activity) {
    /**
     * Must be set by withContainer or by a builder before cleanup runs, or the lateinit access
     * throws.
     */
    lateinit var container: ViewGroup
    lateinit var adSize: Size

    fun withContainer(container: ViewGroup): ContainerAdLoader {
        this.container = container
        return this
    }

    var containerBuilder: ((Activity) -> ViewGroup)? = null
    fun withContainerBuilder(builder: (Activity) -> ViewGroup): ContainerAdLoader {
        this.containerBuilder = builder
        return this
    }

    fun withAdSize(width: Int, height: Int): ContainerAdLoader {
        this.adSize = Size(width, height)
        return this
    }

    abstract fun prepare()
    abstract fun onShowReady()
    abstract fun releaseResources()

    private fun prepareAndLoad() {
        containerBuilder?.let { cb ->
            container = cb(activity)
        }
        prepare()
    }

    private fun prepareAndShow() {
        containerBuilder?.let { cb ->
            container = cb(activity)
        }
        onShowReady()
    }

    override fun showLoaded() {
        activity.runOnUiThread {
            prepareAndShow()
        }
    }

    override fun loadAd() {
        activity.runOnUiThread {
            prepareAndLoad()
        }
    }

    override fun cleanup() {
        container.removeAllViews()
        releaseResources()
    }
}
