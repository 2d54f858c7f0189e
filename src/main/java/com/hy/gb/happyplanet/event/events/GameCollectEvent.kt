/*
 * Applies a collect or cancel-collect for one package: it reports the action to the server and
 * updates the stored detail when the report succeeds, then always updates the in-memory collect
 * cache and the action log.
 */
package com.hy.gb.happyplanet.event.events

import analytics.ActionLogger
import com.hy.gb.happyplanet.api.GameApi
import com.hy.gb.happyplanet.database.game.LocalGameManager
import com.hy.gb.happyplanet.event.Event
import com.hy.gb.happyplanet.game.GameCache

/**
 * @description 游戏收藏事件
 */
class GameCollectEvent(val pkgName: String, val collect: Boolean) : Event {

    override suspend fun handle() {
        if (collect) {
            // The Boolean result of postAction decides only whether the database is updated; the
            // cache change and log call below run whether it succeeds or not.
            if (GameApi.postAction(pkgName, "collect" to 1)) {
                val localGameManager = LocalGameManager.getInstance()
                localGameManager.getDetail(pkgName)?.run {
                    // Toggles the stored flag rather than setting it, so the saved value depends
                    // on its previous state; a package with no stored detail is skipped.
                    isCollect = !isCollect
                    localGameManager.updateDetail(this)
                }
            }
            GameCache.collectCache().add(pkgName)
            ActionLogger.log("action_game_collect", pkgName)
        } else {
            if (GameApi.postAction(pkgName, "cancel_collect" to 1)) {
                val localGameManager = LocalGameManager.getInstance()
                localGameManager.getDetail(pkgName)?.run {
                    isCollect = !isCollect
                    localGameManager.updateDetail(this)
                }
            }
            GameCache.collectCache().remove(pkgName)
            ActionLogger.log("action_game_cancel_collect", pkgName)
        }
    }

    override fun emit() {
        Event.EventBus.post(this)
    }
}
