/*
 * Room entity storing one crash report per row: host package and version, sub-package version,
 * crash message and log, timestamp and device id.
 */
package com.hy.gb.happyplanet.database.vacrash

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Insert with id 0 to let Room assign a new key.
 */
@Entity
data class CrashInfo(
    @PrimaryKey(autoGenerate = true) val id: Int,                   //主键
    @ColumnInfo val pkgName: String,                //宿主包名
    @ColumnInfo val appVersion: String,             //宿主版本
    @ColumnInfo val apkVersion: String,             //子包版本
    @ColumnInfo val crashMsg: String,               //crash消息
    @ColumnInfo val crashLog: String,               //crash日志
    @ColumnInfo val timestamp: Long,       //crash时间戳
    @ColumnInfo val deviceId: String,       //设备id
)
