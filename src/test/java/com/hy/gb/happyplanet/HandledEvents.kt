package com.hy.gb.happyplanet

import com.hy.gb.happyplanet.event.EventManager
import java.util.Collections

/**
 * Listens on the event bus: the description of every event handled while attached (the bus calls
 * its listeners after an event's handle), to wait for the app's events.
 */
class HandledEvents : EventManager.EventListener {

    val all: MutableList<String> = Collections.synchronizedList(mutableListOf())

    override suspend fun onEvent(eventInfo: String) {
        all += eventInfo
    }

    fun count(name: String) = all.toList().count { it.startsWith("$name(") }

    /** Waits until [n] events of the class named [name] have been handled in all. */
    fun await(name: String, n: Int = 1) = waitUntil { count(name) >= n }
}
