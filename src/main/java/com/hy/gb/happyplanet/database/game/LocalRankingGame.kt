package com.hy.gb.happyplanet.database.game

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.hy.gb.happyplanet.api.model.GameInfo

/**
 * A game of a cached ranking ([rankingType] = [LocalRankingType.name]); the growing id keeps the
 * rank order. Rankings keep no tags.
 */
@Entity
data class LocalRankingGame(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val rankingType: String?,
    val gameId: Long,
    val pkgName: String,
    val displayName: String?,
    val subhead: String?,
    val iconUrl: String?,
    val coverUrl: String?,
    val cateId: Int,
    val notAscribeIsShow: Int,
    val score: Float,
    val gameLabel: Int
) {

    fun toGameInfo(): GameInfo = GameInfo(
        gameId, pkgName, displayName, subhead, iconUrl, coverUrl, cateId, notAscribeIsShow, score,
        gameLabel, null
    )

    companion object {
        /** A new row (id 0 lets SQLite number it). */
        fun from(rankingType: String, game: GameInfo): LocalRankingGame = LocalRankingGame(
            0, rankingType, game.id, game.pkgName, game.displayName, game.subhead, game.iconUrl,
            game.coverUrl, game.cateId, game.notAscribeIsShow, game.score, game.gameLabel
        )
    }
}
