package com.hy.gb.happyplanet.event.events

import ad.AdInfo2 as AdInfo
import com.hy.gb.happyplanet.ascribe.AdStats
import com.hy.gb.happyplanet.event.Event

/**
 * AdManager emits this event under the name AdLoadedEvent.
 */
typealias AdLoadedEvent = AdInfoEvent

class AdInfoEvent(val adInfo: AdInfo) : Event {

    /**
     * Only the ad type and eCPM reach the stats; other AdInfo fields are not used here.
     */
    override suspend fun handle() {
        AdStats.recordEcpm(
            adInfo.adType, adInfo.ecpm
        )
    }

    override fun emit() {
        Event.EventBus.post(this)
    }
}
