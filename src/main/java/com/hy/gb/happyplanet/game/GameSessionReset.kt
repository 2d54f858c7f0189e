package com.hy.gb.happyplanet.game

import session.SessionRecords

/**
 * The session is the pair of times App records when it goes to the background and comes back.
 * Resetting removes both, so the next session starts from nothing: no use duration is reported
 * until a new foreground time is recorded.
 */
object GameSessionReset {

    fun resetSession() {
        SessionRecords.backgroundTime().set(null)
        SessionRecords.foregroundTime().set(null)
    }
}
