package com.hy.gb.happyplanet.signin

import com.hy.record.Record
import com.hy.record.RecordType

/**
 * Keeps the user's sign-in (签到) state in one record. A log-off clears it, so whoever uses the app
 * next starts without one.
 */
object SignInManager {

    private val signInRecord = Record(RecordType.APK, "sign_in_state", String::class.java)

    fun clearState() {
        signInRecord.set(null)
    }
}
