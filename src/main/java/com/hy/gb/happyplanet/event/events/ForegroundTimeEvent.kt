/*
 * Carries a foreground duration in milliseconds; handling drops values outside the allowed range
 * and sends valid ones to the revenue stats and to the postback report.
 */
package com.hy.gb.happyplanet.event.events

import com.hy.gb.happyplanet.ascribe.AdRevenueStats
import com.hy.gb.happyplanet.event.Event
import com.hy.gb.happyplanet.postback.AdPostbackManager

class ForegroundTimeEvent(val durationMillis: Long) : Event {

    companion object {
        const val MAX_DURATION_MILLIS = 4 * 60 * 60 * 1000L
    }

    override suspend fun handle() {
        // The accepted range runs from 1 ms up to 14,400,000 ms, exclusive; zero, negatives and
        // four hours or more are ignored.
        if (durationMillis !in 1L until MAX_DURATION_MILLIS) return
        AdRevenueStats.recordAppDuration(durationMillis)
        AdPostbackManager.report(durationMillis)
    }

    override fun emit() {
        Event.EventBus.post(this)
    }
}
