package com.hy.gb.happyplanet.event

import com.hy.common.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

object EventManager {
    private val scope by lazy { CoroutineScope(SupervisorJob()) }

    private val eventQueue = ConcurrentLinkedQueue<Event>()
    private val running = AtomicBoolean(false)
    private val listeners = ConcurrentLinkedQueue<EventListener>()

    interface EventListener {
        suspend fun onEvent(eventInfo: String)
    }

    fun post(event: Event) {
        eventQueue.add(event)
        startLoop()
    }

    private fun startLoop() {
        // The running flag keeps a single loop draining the queue; later posts only enqueue.
        if (!running.compareAndSet(false, true)) {
            return
        }
        scope.launch {
            // Events are handled one at a time in posting order, and listeners are called one
            // after another. A throwing handler is logged without stopping the loop.
            while (eventQueue.isNotEmpty()) {
                val event = eventQueue.poll() ?: continue
                try {
                    event.handle()
                } catch (e: Exception) {
                    Logger.printError(e)
                }
                // Describe the event as "ClassName(field = value, ...)", skipping synthetic fields
                val builder = StringBuilder()
                builder.append(event.javaClass.simpleName)
                builder.append("(")
                event.javaClass.declaredFields.forEach { field ->
                    if (!field.name.startsWith("\$")) {
                        // Needed to read private fields.
                        field.isAccessible = true
                        builder.append("${field.name} = ")
                        builder.append(field.get(event))
                        builder.append(", ")
                    }
                }
                // Drops the trailing separator: "Foo(a = 1, )" becomes "Foo(a = 1)"; an event with
                // no fields gives "Foo()".
                val eventInfo = Regex(", \\)$").replace(builder.append(")").toString(), ")")
                listeners.forEach {
                    // A throwing listener is logged without stopping the others or the loop.
                    try {
                        it.onEvent(eventInfo)
                    } catch (e: Exception) {
                        Logger.printError(e)
                    }
                }
            }
            running.set(false)
            // An event posted after the queue looked empty, but before the flag dropped, found the
            // loop still running and only enqueued: drain it now.
            if (eventQueue.isNotEmpty()) startLoop()
        }

    }

    fun addListener(listener: EventListener) {
        listeners.add(listener)
    }

    /**
     * Passing null removes every listener.
     */
    fun removeListener(listener: EventListener? = null) {
        if (listener == null) {
            listeners.clear()
        } else {
            listeners.remove(listener)
        }
    }

}
