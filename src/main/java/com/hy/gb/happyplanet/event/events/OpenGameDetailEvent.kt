/*
 * Counts detail-page opens per package and reports them in batches: handle adds one to a shared
 * pending count, and postbackGameScanInfo sends each positive count as one stat update.
 */
package com.hy.gb.happyplanet.event.events

import com.hy.gb.happyplanet.api.GameApi
import com.hy.gb.happyplanet.event.Event
import java.util.concurrent.ConcurrentHashMap

class OpenGameDetailEvent(private val pkgName: String) : Event {

    override suspend fun handle() {
        if (pendingCounts.containsKey(pkgName)) {
            pendingCounts[pkgName] = pendingCounts[pkgName]!! + 1
        } else {
            pendingCounts[pkgName] = 1
        }
    }

    companion object {
        private val pendingCounts = ConcurrentHashMap<String, Int>()

        // Reports the accumulated detail-page opens; counts that were accepted are taken off, so
        // opens made during the update stay pending.
        suspend fun postbackGameScanInfo() {
            for ((pkgName, count) in pendingCounts) {
                // Zeroed entries stay in the map and are skipped here.
                if (count > 0) {
                    val updateSuccess = GameApi.updateGameStat(
                        pkgName,
                        arrayOf("open_details_page" to count),
                    )
                    if (updateSuccess) {
                        // A failed update keeps its count, so the next call resends it together
                        // with any newer opens.
                        pendingCounts.merge(pkgName, -count) { pending, sent -> pending + sent }
                    }
                }
            }
        }
    }
}
