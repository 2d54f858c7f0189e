package com.hy.gb.happyplanet.event.events

import ad.AdInfo2
import com.hy.gb.happyplanet.ascribe.AdRevenueStats
import com.hy.gb.happyplanet.event.Event

class AdInfoEvent(val adInfo: AdInfo2) : Event {

    /**
     * Only the ad type and eCPM reach the stats; other AdInfo2 fields are not used here.
     */
    override suspend fun handle() {
        AdRevenueStats.recordEcpm(
            adInfo.adType, adInfo.ecpm
        )
    }

    override fun emit() {
        Event.EventBus.post(this)
    }
}
