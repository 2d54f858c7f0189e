package com.hy.gb.happyplanet.database.game

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A cached hot search word; rows are read back in the order they were written.
 */
@Entity
data class LocalGameHotSearch(
    @PrimaryKey
    val name: String
)
