/*
 * Holds one row of the LocalGameDetail table, with fields in the same order as the DAO's 33 insert
 * columns and its positional read. from flattens a GameDetail's screenPics and tag lists into text
 * with toColumn. toGameDetail turns those two columns back into lists with toStringList and copies
 * every other field across. Because the DAO calls the constructor by position, reordering the
 * parameters here requires the same change in readLocalGameDetail.
 */
package com.hy.gb.happyplanet.database.game

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.hy.gb.happyplanet.api.model.GameDetail

/**
 * A cached [GameDetail], one row per package; the two lists are kept as JSON text (screenPicsStr,
 * tagStr). installType is not part of the server's detail: rows written from a detail keep 0.
 */
@Entity
data class LocalGameDetail(
    val advStatus: Long,
    val brand: String?,
    val commentCount: Long,
    val coverUrl: String?,
    val createTime: String?,
    val desc: String?,
    val displayName: String?,
    val downCount: Long,
    val gameName: String?,
    val iconUrl: String?,
    val id: Long,
    val language: Long,
    val notice: String?,
    @PrimaryKey
    val pkgName: String,
    val packSize: Long,
    val pubApkUrl: String?,
    val pubVersionCode: Int,
    val pubVersionName: String,
    val score: Float,
    val screenPicsStr: String?,
    val showType: Long,
    val sort: Long,
    val subhead: String?,
    val tagStr: String?,
    val updateTime: String?,
    val videoUrl: String?,
    val zanCount: Long,
    val fullScreenCd: Long,
    val notAscribeIsShow: Int,
    val isLike: Boolean,
    val dowTipsMsg: String?,
    val isCollect: Boolean,
    val installType: Int
) {

    /**
     * Named arguments make this call independent of GameDetail's parameter order. installType is
     * not passed, so it does not survive the conversion, and both text columns may be null when
     * they reach toStringList.
     */
    fun toGameDetail(): GameDetail = GameDetail(
        advStatus = advStatus,
        brand = brand,
        commentCount = commentCount,
        coverUrl = coverUrl,
        createTime = createTime,
        desc = desc,
        displayName = displayName,
        downCount = downCount,
        gameName = gameName,
        iconUrl = iconUrl,
        id = id,
        language = language,
        notice = notice,
        pkgName = pkgName,
        packSize = packSize,
        pubApkUrl = pubApkUrl,
        pubVersionCode = pubVersionCode,
        pubVersionName = pubVersionName,
        score = score,
        screenPics = screenPicsStr.toStringList(),
        showType = showType,
        sort = sort,
        subhead = subhead,
        tag = tagStr.toStringList(),
        updateTime = updateTime,
        videoUrl = videoUrl,
        zanCount = zanCount,
        fullScreenCd = fullScreenCd,
        notAscribeIsShow = notAscribeIsShow,
        isLike = isLike,
        dowTipsMsg = dowTipsMsg,
        isCollect = isCollect
    )

    companion object {
        // with(detail) brings the detail's fields into scope, and the arguments are positional, so
        // they must follow the constructor order exactly, down to the last slot.
        fun from(detail: GameDetail): LocalGameDetail = with(detail) {
            LocalGameDetail(
                advStatus, brand, commentCount, coverUrl, createTime, desc, displayName, downCount,
                gameName, iconUrl, id, language, notice, pkgName, packSize, pubApkUrl,
                pubVersionCode, pubVersionName, score, screenPics.toColumn(), showType, sort,
                subhead, tag.toColumn(), updateTime, videoUrl, zanCount, fullScreenCd,
                notAscribeIsShow, isLike, dowTipsMsg, isCollect, 0
            )
        }
    }
}
