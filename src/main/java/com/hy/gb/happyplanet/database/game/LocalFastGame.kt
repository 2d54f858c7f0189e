package com.hy.gb.happyplanet.database.game

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.hy.gb.happyplanet.api.model.FastGame

/**
 * A cached fast game at its place in the server's list ([gameIndex], from 0); [recordTimestamp]
 * is when it was saved, for the readers' age limit.
 */
@Entity
data class LocalFastGame(
    val pkgName: String,
    @PrimaryKey
    val gameIndex: Int,
    val recordTimestamp: Long
) {

    fun toFastGame(): FastGame = FastGame(pkgName)
}
