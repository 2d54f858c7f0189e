package com.hy.gb.happyplanet.database.vacrash

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

/**
 * The crashes recorded for games, kept until they have been reported.
 */
@Dao
interface VaCrashDao {

    @Insert
    suspend fun insert(info: CrashInfo)

    @Query("SELECT * FROM CrashInfo WHERE pkgName = :pkgName")
    suspend fun getByPkgName(pkgName: String): List<CrashInfo>

    /** Deletes by primary key, so only the rows these records were read from go. */
    @Delete
    suspend fun delete(vararg infos: CrashInfo)
}
