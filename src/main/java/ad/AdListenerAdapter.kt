/*
 * Gives empty defaults for IAdListener callbacks so a subclass overrides only what it needs, and
 * turns a failure or a close into one notifyFinished hook.
 */
package ad

/**
 * 广告监听器适配器
 */
open class AdListenerAdapter : IAdListener {
    override fun onLoadingChanged(isLoading: Boolean) {
    }

    override fun onAdFailed(adError: String?) {
        notifyFinished(false)
    }

    override fun onAdShown(adInfo: AdInfo2) {

    }

    override fun onAdClick() {
    }

    override fun onAdClose() {
        notifyFinished(true)
    }

    override fun onAdLoaded(adInfo: AdInfo2) {

    }

    override fun onAdReady() {
    }

    /**
     * Receives false after onAdFailed and true after onAdClose; does nothing unless overridden.
     */
    open fun notifyFinished(success: Boolean) {

    }
}
