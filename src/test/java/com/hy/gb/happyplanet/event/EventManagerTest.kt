/*
 * Stresses EventManager's loop. Two threads each emit 200 Numbered events while a throwing
 * listener and a HandledEvents recorder are registered. Numbered handlers count concurrent runs in
 * a shared atomic counter and append to a synchronized list. From that list the test checks that
 * events never overlap and that each poster's order is kept. An event whose handler throws must
 * not stop the loop.
 */
package com.hy.gb.happyplanet.event

import com.hy.gb.happyplanet.HandledEvents
import kotlinx.coroutines.delay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class EventManagerTest {

    private class Numbered(val source: String, private val n: Int) : Event {
        override suspend fun handle() {
            // A count above 1 means another handler started before this one finished, and the flag
            // stays set after that.
            if (running.incrementAndGet() > 1) overlapped = true
            // Every fiftieth event suspends for 2 ms, giving a second handler a chance to start if
            // the loop let handlers run at the same time.
            delay(if (n % 50 == 0) 2 else 0)
            handledOrder += "$source$n"
            running.decrementAndGet()
        }
    }

    private companion object {
        /**
         * This state is kept in the companion because each event is a separate instance, and
         * posters run on two threads.
         */
        val handledOrder: MutableList<String> = Collections.synchronizedList(mutableListOf())
        val running = AtomicInteger()
        @Volatile
        var overlapped = false
    }

    private class Plain : Event {
        override suspend fun handle() {}
    }

    private class Failing : Event {
        override suspend fun handle() = throw IllegalStateException("handler fails")
    }

    private val failing = object : EventManager.EventListener {
        override suspend fun onEvent(eventInfo: String) = throw IllegalStateException("listener fails")
    }
    private val handled = HandledEvents()

    @After
    fun removeListeners() {
        EventManager.removeListener(failing)
        EventManager.removeListener(handled)
    }

    @Test
    fun eventsAreHandledOneAtATimeInPostingOrderDespiteAFailingListener() {
        EventManager.addListener(failing)
        EventManager.addListener(handled)
        val posters = listOf("a", "b").map { source ->
            thread { repeat(200) { Numbered(source, it).emit() } }
        }
        posters.forEach { it.join() }
        // Waits until all 400 events from both threads have reached the listener.
        handled.await("Numbered", 400)
        assertTrue(!overlapped)
        for (source in listOf("a", "b")) {
            // The two threads interleave freely, so only each source's own order is checked, from
            // 0 to 199.
            assertEquals((0 until 200).map { "$source$it" }, handledOrder.filter { it.startsWith(source) })
        }
        // Listeners get the event's class and fields, after it was handled.
        assertTrue(handled.all.contains("Numbered(source = b, n = 199)"))
        // A throwing handler is logged, and the loop goes on to the next event.
        Failing().emit()
        Plain().emit()
        handled.await("Plain")
        assertEquals("Plain()", handled.all.last())
    }
}
