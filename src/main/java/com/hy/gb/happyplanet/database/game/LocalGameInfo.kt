package com.hy.gb.happyplanet.database.game

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.hy.gb.happyplanet.api.model.GameInfo

/**
 * A game of a cached category ([category] = [LocalGameCategory.cateName]); the growing id keeps
 * the server's order.
 */
@Entity
data class LocalGameInfo(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val category: String?,
    val gameId: Long,
    val pkgName: String,
    val displayName: String?,
    val subhead: String?,
    val iconUrl: String?,
    val coverUrl: String?,
    val cateId: Int,
    val notAscribeIsShow: Int,
    val score: Float,
    val gameLabel: Int,
    val tagStr: String?
) {

    fun toGameInfo(): GameInfo = GameInfo(
        gameId, pkgName, displayName, subhead, iconUrl, coverUrl, cateId, notAscribeIsShow, score,
        gameLabel, tagStr.toStringList()
    )

    companion object {
        /** A new row (id 0 lets SQLite number it). */
        fun from(category: String, game: GameInfo): LocalGameInfo = LocalGameInfo(
            0, category, game.id, game.pkgName, game.displayName, game.subhead, game.iconUrl,
            game.coverUrl, game.cateId, game.notAscribeIsShow, game.score, game.gameLabel,
            game.tag.toColumn()
        )
    }
}
