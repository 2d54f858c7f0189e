package com.hy.gb.happyplanet.postback

import ad.AdInfo2
import com.hy.gb.happyplanet.ad.AdHelper
import com.hy.gb.happyplanet.api.GameApi
import com.hy.gb.happyplanet.ascribe.EventCheckUtils
import com.hy.gb.happyplanet.ascribe.JudgeUtils
import com.hy.gb.happyplanet.event.Event
import com.hy.record.Record
import com.hy.record.RecordType
import com.google.gson.reflect.TypeToken

/**
 * Ad postbacks: the cloud config names events, each with condition groups over the ad stats
 * (YunKongInfo.eventConfig, event id -> EventConfig). After an ad is loaded or a foreground
 * duration is recorded, every condition group that is met and was not met before is remembered
 * in EventCheckUtils, and its event is queued once. The queue is kept in a record so nothing is
 * lost before flush delivers it to the game server. Checks and flushes all run on the event bus,
 * one at a time, so the queue never changes while a flush is on its way.
 */
object AdPostbackManager {

    private val pendingRecord = Record<ArrayList<PostbackEvent>>(
        RecordType.APK,
        "ad_postback_pending",
        object : TypeToken<ArrayList<PostbackEvent>>() {}.type,
    )

    /**
     * The loaded ad's eCPM reaches the stats through its AdInfoEvent on the event bus, so the
     * check is posted there too: it runs after that event and sees this ad counted.
     */
    fun postback(adInfo: AdInfo2) {
        Event.EventBus.post(AdCheckEvent())
    }

    /**
     * Called after the duration has been added to the stats, so the check runs at once.
     */
    fun report(durationMillis: Long) {
        checkEvents()
    }

    /**
     * Sends every pending postback in one request. They are removed only when the server accepts
     * them; on failure all stay for the next flush.
     */
    suspend fun flush() {
        val pending = pendingRecord.get()
        if (pending.isNullOrEmpty()) return
        if (GameApi.postback(pending)) pendingRecord.set(null)
    }

    private fun checkEvents() {
        val configs = AdHelper.yunKongRecord.get()?.eventConfig ?: return
        for ((eventId, config) in configs) {
            // All groups met now are remembered, so none of them queues the event again later.
            val metBranches = config.ors.filter { branch ->
                !EventCheckUtils.hasBranch(eventId, branch) &&
                        branch.ands.all { JudgeUtils.checkJudge(it) }
            }
            if (metBranches.isEmpty()) continue
            metBranches.forEach { EventCheckUtils.addBranch(eventId, it) }
            val pending = pendingRecord.get() ?: ArrayList()
            pending.add(PostbackEvent(eventId, System.currentTimeMillis()))
            pendingRecord.save(pending)
        }
    }

    private class AdCheckEvent : Event {
        override suspend fun handle() {
            checkEvents()
        }
    }
}
