package com.hy.gb.happyplanet.utils

import com.hy.record.Record
import com.hy.record.RecordType

/**
 * The user's settings. calculatorEnabled: the app opens on the calculator screen when it comes back
 * to the foreground.
 */
object SettingsRecords {

    private val calculatorEnabled = Record(RecordType.APK, "setting_calculator_enabled", Boolean::class.java, false)

    fun calculatorEnabled(): Record<Boolean> = calculatorEnabled
}
