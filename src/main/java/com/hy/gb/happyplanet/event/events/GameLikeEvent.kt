/*
 * Applies a like or cancel-like for one package: it reports the action to the server and updates
 * the stored detail when the report succeeds, then always updates the in-memory like cache and the
 * action log.
 */
package com.hy.gb.happyplanet.event.events

import analytics.ActionLogger
import com.hy.gb.happyplanet.api.GameApi
import com.hy.gb.happyplanet.database.game.LocalGameManager
import com.hy.gb.happyplanet.event.Event
import com.hy.gb.happyplanet.game.GameCache

/**
 * @description 游戏点赞事件
 */
class GameLikeEvent(val pkgName: String, val like: Boolean) : Event {

    override suspend fun handle() {
        if (like) {
            // Only a true result from postAction leads to the database update; the cache change
            // and log call below happen either way.
            if (GameApi.postAction(pkgName, "like" to 1)) {
                val localGameManager = LocalGameManager.getInstance()
                localGameManager.getDetail(pkgName)?.run {
                    // Flips the stored isLike instead of assigning it from like, so the saved
                    // value follows its previous state; a null detail is skipped.
                    isLike = !isLike
                    localGameManager.updateDetail(this)
                }
            }
            GameCache.likeCache().add(pkgName)
            ActionLogger.log("action_game_like", pkgName)
        } else {
            if (GameApi.postAction(pkgName, "cancel_like" to 1)) {
                val localGameManager = LocalGameManager.getInstance()
                localGameManager.getDetail(pkgName)?.run {
                    isLike = !isLike
                    localGameManager.updateDetail(this)
                }
            }
            GameCache.likeCache().remove(pkgName)
            ActionLogger.log("action_game_cancel_like", pkgName)
        }
    }

    override fun emit() {
        Event.EventBus.post(this)
    }
}
