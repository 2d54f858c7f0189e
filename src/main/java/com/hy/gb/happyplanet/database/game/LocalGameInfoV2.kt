package com.hy.gb.happyplanet.database.game

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.hy.gb.happyplanet.api.model.GameInfoV2

/**
 * A cached game of a paged category list ([category]) at its place in that list ([gameIndex],
 * from 0); [recordTimestamp] is when it was saved, for the readers' age limit. The index is the
 * key, so a page saved for one category takes the places of another category's rows.
 */
@Entity
data class LocalGameInfoV2(
    @PrimaryKey
    val gameIndex: Int,
    val recordTimestamp: Long,
    val category: String?,
    val bannerMargin: Int,
    val bannerPlace: String,
    val cateID: Int,
    val coverURL: String,
    val coverURLHw: String,
    val displayName: String,
    val fullScreenCD: Int,
    val gameLabel: Int,
    val gameName: String,
    val gameNativeCode: Int,
    val iconURL: String,
    val iconURLHw: String,
    val id: Int,
    val installType: Int,
    val isShowHome: Int,
    val isShowHw: Int,
    val isXapk: Int,
    val notAscribeIsShow: Int,
    val packName: String,
    val score: Float,
    val tagStr: String?
) {

    fun toGameInfoV2(): GameInfoV2 = GameInfoV2(
        bannerMargin, bannerPlace, cateID, coverURL, coverURLHw, displayName, fullScreenCD,
        gameLabel, gameName, gameNativeCode, iconURL, iconURLHw, id, installType, isShowHome,
        isShowHw, isXapk, notAscribeIsShow, packName, score, tagStr.toStringList()
    )

    companion object {
        fun from(gameIndex: Int, recordTimestamp: Long, category: String, game: GameInfoV2): LocalGameInfoV2 =
            LocalGameInfoV2(
                gameIndex, recordTimestamp, category, game.bannerMargin, game.bannerPlace,
                game.cateID, game.coverURL, game.coverURLHw, game.displayName, game.fullScreenCD,
                game.gameLabel, game.gameName, game.gameNativeCode, game.iconURL, game.iconURLHw,
                game.id, game.installType, game.isShowHome, game.isShowHw, game.isXapk,
                game.notAscribeIsShow, game.packName, game.score, game.tag.toColumn()
            )
    }
}
