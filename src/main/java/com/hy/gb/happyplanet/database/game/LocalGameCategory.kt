package com.hy.gb.happyplanet.database.game

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A cached game category; its games are the [LocalGameInfo] rows whose category is this name.
 */
@Entity
data class LocalGameCategory(
    @PrimaryKey
    val cateName: String
)
