/*
 * Immutable record of one ad instance as the ad code reports it: type, vendor, price, instance id,
 * placement and optional vendor data.
 */
package app.ad

data class AdInfo(
    val adType: AdType,//广告类别
    val firmName: String,//厂商名
    val ecpm: Double,
    val transId: String,//广告实例ID
    val placementId: String,//广告位ID
    val extra: Any? = null//其他信息，不通的广告有不同的数据
) {
    /**
     * Omits extra, so vendor data never appears in this text.
     */
    override fun toString(): String {
        return "AdInfo(adType=$adType, firmName=$firmName, ecpm=$ecpm, transId = $transId, placementId=$placementId)"
    }
}
