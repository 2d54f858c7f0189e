/*
 * Handling the event reports one submit_error for its package right away, with no batching.
 */
package com.hy.gb.happyplanet.event.events

import com.hy.gb.happyplanet.api.GameApi
import com.hy.gb.happyplanet.event.Event

class SubmitErrorEvent(private val pkgName: String) : Event {

    override suspend fun handle() {
        GameApi.updateGameStat(
            pkgName,
            arrayOf("submit_error" to 1),
        )
    }
}
