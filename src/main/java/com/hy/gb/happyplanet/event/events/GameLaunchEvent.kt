/*
 * On handling, counts one game open in the revenue stats and then reports a game_launch action for
 * the package, without checking whether that report succeeds.
 */
package com.hy.gb.happyplanet.event.events

import com.hy.gb.happyplanet.api.GameApi
import com.hy.gb.happyplanet.ascribe.AdRevenueStats
import com.hy.gb.happyplanet.event.Event

/**
 * @description 游戏启动事件
 */
class GameLaunchEvent(val pkgName: String) : Event {

    override suspend fun handle() {
        AdRevenueStats.addGameOpen(1)
        GameApi.postAction(pkgName, "game_launch" to 1)
    }

    override fun emit() {
        Event.EventBus.post(this)
    }
}
