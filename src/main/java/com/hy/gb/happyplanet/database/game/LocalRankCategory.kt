package com.hy.gb.happyplanet.database.game

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A cached rank category; its games are the [LocalRankGameV2] rows of this category.
 */
@Entity
data class LocalRankCategory(
    @PrimaryKey
    val category: String
)
