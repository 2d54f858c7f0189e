package com.hy.gb.happyplanet.postback

import ad.AdInfo2
import com.hy.common.Logger
import com.hy.gb.happyplanet.ad.AdHelper
import com.hy.gb.happyplanet.api.GameApi
import com.hy.gb.happyplanet.ascribe.EventCheckUtils
import com.hy.gb.happyplanet.ascribe.JudgeUtils
import com.hy.gb.happyplanet.event.Event
import com.hy.record.Record
import com.hy.record.RecordType
import com.google.gson.reflect.TypeToken as a_2

/**
 * Ad postbacks: the cloud config names events, each with condition groups over the ad stats
 * (YunKongInfo.eventConfig, event id -> EventConfig). After an ad is loaded or a foreground
 * duration is recorded, every condition group that is met and was not met before is remembered
 * in EventCheckUtils, and its event is queued once. The queue is kept in a record so nothing is
 * lost before flush delivers it to the game server.
 */
object AdPostbackManager {

    private val pendingRecord = Record<ArrayList<PostbackEvent>>(
        RecordType.APK,
        "ad_postback_pending",
        object : a_2<ArrayList<PostbackEvent>>() {}.type,
    )

    /**
     * The loaded ad's eCPM reaches the stats through its AdLoadedEvent on the event bus, so the
     * check is posted there too: it runs after that event and sees this ad counted.
     */
    fun postback(adInfo: AdInfo2) {
        Event.EventBus.post(AdCheckEvent(adInfo))
    }

    /**
     * Called after the duration has been added to the stats, so the check runs at once.
     */
    fun report(durationMillis: Long) {
        checkEvents()
    }

    /**
     * Sends every pending postback in one request. Only what was sent is removed when the server
     * accepts it; on failure all stay for the next flush.
     */
    suspend fun flush() {
        val pending = pendingRecord.get()
        if (pending.isNullOrEmpty()) return
        if (GameApi.postback(pending)) {
            removePending(pending)
        } else {
            Logger.d("回传失败, 待发送: ${pending.size}")
        }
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
            addPending(PostbackEvent(eventId, System.currentTimeMillis()))
        }
    }

    @Synchronized
    private fun addPending(event: PostbackEvent) {
        val pending = pendingRecord.get() ?: ArrayList()
        pending.add(event)
        pendingRecord.save(pending)
    }

    // Postbacks queued while the request was on its way are kept.
    @Synchronized
    private fun removePending(sent: List<PostbackEvent>) {
        val pending = pendingRecord.get() ?: return
        pending.removeAll(sent)
        pendingRecord.save(pending)
    }

    private class AdCheckEvent(val adInfo: AdInfo2) : Event {
        override suspend fun handle() {
            checkEvents()
        }
    }
}
