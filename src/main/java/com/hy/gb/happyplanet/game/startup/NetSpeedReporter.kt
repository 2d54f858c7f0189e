/*
 * Polls the bytes received every intervalMs inside a coroutine and posts the download speed as
 * text to speedText. start() suspends until stop() is called or a newer start() begins, and its
 * first pass only records a baseline. Readings come from the device-wide counter in KB, and
 * formatSpeed scales them into "kb" or "m" per second.
 */
package com.hy.gb.happyplanet.game.startup

import android.content.Context
import android.net.TrafficStats
import androidx.lifecycle.MutableLiveData
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.delay

class NetSpeedReporter(

    /**
     * Context
     */
    private val context: Context,

    /**
     * Interval in milliseconds
     */
    private val intervalMs: Long,

) {

    val speedText: MutableLiveData<String> = MutableLiveData()

    private companion object {

        val UNITS = arrayOf("kb", "m")

    }

    private fun formatNumber(
        number: Double,
        scale: Int,
        roundingMode: RoundingMode = RoundingMode.FLOOR
    ): String {
        // Example: 1.50 becomes "1.50", the trailing zero is trimmed to give "1.5", and 2.00 ends
        // as "2". Output without a dot is returned as is, so "100" keeps its zeros.
        var decimal = BigDecimal.valueOf(number).setScale(scale, roundingMode).toString()
        if (decimal.indexOf(".") <= 0) {
            return decimal
        }
        decimal = decimal.replace("0+?$".toRegex(), "")
        return decimal.replace("[.]$".toRegex(), "")
    }

    /**
     * Returns 0 when per-UID stats are unsupported. Otherwise it returns the device-wide total,
     * divided down to whole KB.
     */
    private fun getTotalReceivedKb(context: Context): Long =
        if (TrafficStats.getUidRxBytes(context.applicationInfo.uid) == TrafficStats.UNSUPPORTED.toLong())
            0
        else
            TrafficStats.getTotalRxBytes() / 1024

    @Suppress("MagicNumber")
    private fun formatSpeed(speed: Double): String {
        var index = 0
        var value = speed

        // UNITS has two entries, so this divides at most once. For example, 1500 KB/s becomes
        // 1.4648, floored to 1.46, giving "1.46 m/s".
        while (index < UNITS.size - 1 && value >= 1024) {
            value /= 1024
            index++
        }

        index = minOf(index, UNITS.size - 1)

        return "${formatNumber(value, 2)} ${UNITS[index]}/s"
    }

    private var lastRxKb = 0L
    private var running = false
    private var generation = 0

    suspend fun start() {
        if (running) {
            return
        }
        running = true
        // A new run takes a fresh baseline; a loop left from an earlier run, still in its delay,
        // sees a newer generation and ends.
        lastRxKb = 0
        // The generation check ends any older loop once its delay returns.
        val current = ++generation
        while (running && current == generation) {
            // A zero baseline skips posting, so a run that always reads 0 never posts.
            if (lastRxKb > 0) {
                val currRxKb = getTotalReceivedKb(context)
                val rxKbDiff = currRxKb - lastRxKb
                // Example: 2000 ms gives 2.0 s, and 300 KB received gives 150 kb/s.
                val intervalS = intervalMs / 1000.0
                val speed = rxKbDiff / intervalS
                speedText.postValue(formatSpeed(speed))
            }
            lastRxKb = getTotalReceivedKb(context)
            delay(intervalMs)
        }
    }

    /**
     * Only clears the flag, so the loop ends after its current delay returns.
     */
    fun stop() {
        running = false
    }

}
