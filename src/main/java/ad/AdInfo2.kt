/*
 * Holds the type, firm, eCPM price and placement of one ad, passed to listener callbacks.
 */
package ad

data class AdInfo2(
    val adType: AdType, // 广告类型
    val firmName: String, // 广告公司
    val ecpm: Double, // 广告价格ecpm
    val placementId: String, // 广告位ID
    val extra: Any? = null
) {
    /**
     * Leaves extra out of the printed text.
     */
    override fun toString(): String {
        return "AdInfo(adType=$adType, firmName=$firmName, ecpm=$ecpm, placementId=$placementId)"
    }
}
