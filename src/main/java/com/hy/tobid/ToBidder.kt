/*
 * Gives each ToBid loader shared defaults for turning SDK ad info into an AdInfo2 bid and for the
 * user id sent with requests.
 */
package com.hy.tobid

import ad.AdInfo2
import ad.AdType
import com.windmill.sdk.models.AdInfo

/**
 * 竞价者.
 *
 */
interface ToBidder {

    /**
     * 创建竞价信息
     *
     * [type] AdType
     * [adInfo] 底层返回的广告信息
     *
     */
    fun createBid(type: AdType, adInfo: AdInfo): AdInfo2 {
        return AdInfo2(
            type,
            adInfo.networkName,
            adInfo.geteCPM().toDouble() / 100,
            adInfo.placementId,
            adInfo
        )
    }

    /**
     * 在竞价模式下, 需要设置 userId 给平台识别
     */
    fun getUserId(): String {
        return "ToBid"
    }

}
