package analytics

import com.hy.common.Logger

/**
 * The app's analytics log of user actions ("action_game_like", "action_game_install", ...), each
 * with the package it concerns when there is one.
 */
object ActionLogger {

    fun log(event: String, pkg: String?) {
        Logger.d("action: $event, pkg: $pkg")
    }
}
