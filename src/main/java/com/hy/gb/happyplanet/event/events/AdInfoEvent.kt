package com.hy.gb.happyplanet.event.events

import app.ad.AdInfo
import com.hy.gb.happyplanet.ascribe.AdStats
import com.hy.gb.happyplanet.event.Event

class AdInfoEvent(val adInfo: AdInfo) : Event {

    /**
     * Only the ad type and eCPM reach the stats; other AdInfo fields are not used here.
     */
    override suspend fun handle() {
        AdStats.recordAd(
            adInfo.adType, adInfo.ecpm
        )
    }

    override fun emit() {
        Event.EventBus.post(this)
    }
}
