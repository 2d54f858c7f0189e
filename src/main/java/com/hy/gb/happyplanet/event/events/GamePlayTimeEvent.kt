/*
 * Reports a game's play time in seconds to the server, posts it again as a foreground duration,
 * and then flushes ad postbacks.
 */
package com.hy.gb.happyplanet.event.events

import com.hy.gb.happyplanet.api.GameApi
import com.hy.gb.happyplanet.event.Event
import com.hy.gb.happyplanet.postback.AdPostbackManager

/**
 * @description 游戏游玩时长事件
 */
class GamePlayTimeEvent(val pkgName: String, val playTimeSeconds: Long) : Event {

    override suspend fun handle() {
        GameApi.postAction(pkgName, "game_play_time" to playTimeSeconds)
        // Seconds become milliseconds for ForegroundTimeEvent; for example, 90 s gives 90,000 ms,
        // which passes its range check.
        Event.EventBus.post(ForegroundTimeEvent(playTimeSeconds * 1000))
        AdPostbackManager.flush()
    }

    override fun emit() {
        Event.EventBus.post(this)
    }
}
