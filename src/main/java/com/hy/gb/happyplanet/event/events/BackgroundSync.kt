package com.hy.gb.happyplanet.event.events

/**
 * What the app reports when it goes to the background: the detail-page opens batched since the
 * last accepted report.
 */
object BackgroundSync {

    suspend fun sync() {
        OpenGameDetailEvent.postbackGameScanInfo()
    }
}
