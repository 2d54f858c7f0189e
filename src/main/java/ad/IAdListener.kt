package ad

/**
 * 广告回调。AdRequest 把它们分发给所有监听器（按添加顺序），并据此管理超时和结束状态。
 */
interface IAdListener {
    fun onLoadingChanged(isLoading: Boolean)

    fun onAdFailed(adError: String?)

    fun onAdShown(adInfo: AdInfo2)

    fun onAdClick()

    fun onAdClose()

    /**
     * Carries the ad's network and eCPM; AdRequest forwards it even after the request is finished.
     */
    fun onAdLoaded(adInfo: AdInfo2)

    /**
     * The ad can be shown now; with show-when-loaded AdRequest shows it at once.
     */
    fun onAdReady()

    /**
     * The SDK reports its ad info only when the ad is presented, so a presented ad first reports
     * that info as loaded, then as shown.
     */
    fun onAdShow(adInfo: AdInfo2) {
        onAdLoaded(adInfo)
        onAdShown(adInfo)
    }

    /**
     * A reward ad was watched far enough to earn its reward; other ads never report this.
     */
    fun onAdReward(adInfo: AdInfo2) {
    }
}
