package com.hy.record

/**
 * How long a record lives. APK: as long as the app stays installed, across restarts.
 */
enum class RecordType {
    APK
}
