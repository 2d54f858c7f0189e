package com.hy.gb.happyplanet.database.game

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A cached ranking by name; its games are the [LocalRankingGame] rows of this ranking type.
 */
@Entity
data class LocalRankingType(
    @PrimaryKey
    val name: String
)
