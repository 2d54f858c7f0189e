/*
 * When handled, runs BackgroundSync.sync and then AdPostbackManager.flush, in that order, each
 * finishing before the next starts.
 */
package com.hy.gb.happyplanet.event.events

import com.hy.gb.happyplanet.event.Event
import com.hy.gb.happyplanet.postback.AdPostbackManager

class AppBackgroundEvent : Event {

    override suspend fun handle() {
        BackgroundSync.sync()
        AdPostbackManager.flush()
    }

    override fun emit() {
        Event.EventBus.post(this)
    }
}
