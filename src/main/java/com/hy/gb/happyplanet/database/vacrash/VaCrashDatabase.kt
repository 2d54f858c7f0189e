/*
 * Room database, version 1, with the single CrashInfo table, accessed through crashDao().
 */
package com.hy.gb.happyplanet.database.vacrash

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [CrashInfo::class], version = 1, exportSchema = false)
abstract class VaCrashDatabase : RoomDatabase() {
    abstract fun crashDao(): VaCrashDao
}
