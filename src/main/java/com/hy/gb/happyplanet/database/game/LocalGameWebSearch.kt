package com.hy.gb.happyplanet.database.game

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.hy.gb.happyplanet.api.model.GameWebSearch

/**
 * A cached search hit for the word searched ([searchWord]); the growing id keeps the hits' order.
 */
@Entity
data class LocalGameWebSearch(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val dowURL: String,
    val gameName: String,
    val gameURL: String,
    val size: String,
    val source: String,
    val searchWord: String
) {

    fun toGameWebSearch(): GameWebSearch = GameWebSearch(dowURL, gameName, gameURL, size, source)

    companion object {
        /** A new row (id 0 lets SQLite number it). */
        fun from(searchWord: String, hit: GameWebSearch): LocalGameWebSearch = LocalGameWebSearch(
            0, hit.dowURL, hit.gameName, hit.gameURL, hit.size, hit.source, searchWord
        )
    }
}
