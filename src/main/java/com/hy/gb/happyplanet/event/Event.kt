package com.hy.gb.happyplanet.event

/**
 * Something that happened in the app: emit queues it on the EventBus, which calls handle on a
 * background coroutine, one event at a time in posting order.
 */
interface Event {

    suspend fun handle()

    fun emit() {
        EventBus.post(this)
    }

    companion object {
        val EventBus = EventManager
    }
}
