/*
 * Gives IAdListener do-nothing defaults, so subclasses override only the callbacks they need; both
 * error and close go through setLoading(false).
 */
package app.ad

/** 空的广告监听，方便子类继承 */
open class EmptyAdListener : IAdListener {
    override fun onLoading(isLoading: Boolean) {

    }

    override fun onAdError(message: String?) {
        setLoading(false)
    }

    override fun onAdReady() {

    }

    override fun onAdPrepared(adInfo: AdInfo) {

    }

    override fun onAdShown(adInfo: AdInfo) {

    }

    override fun onAdClick() {
    }

    override fun onAdClose() {
        // Closing ends loading too.
        setLoading(false)
    }

    /** 子类实现 */
    open fun setLoading(isLoading: Boolean) {

    }
}
