package session

import com.hy.record.Record
import com.hy.record.RecordType

/**
 * When the app last went to the background and came to the foreground, in
 * SystemClock.elapsedRealtime milliseconds.
 */
object SessionRecords {

    private val backgroundTime = Record(RecordType.APK, "session_background_time", Long::class.java)
    private val foregroundTime = Record(RecordType.APK, "session_foreground_time", Long::class.java)

    fun backgroundTime(): Record<Long> = backgroundTime

    fun foregroundTime(): Record<Long> = foregroundTime
}
