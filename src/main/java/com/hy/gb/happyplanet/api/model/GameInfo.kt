package com.hy.gb.happyplanet.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A game as listed inside a category or a ranking; the JSON names are those of [GameDetail].
 */
@Keep
data class GameInfo(
    val id: Long,
    @SerializedName("pack_name")
    val pkgName: String,
    @SerializedName("display_name")
    val displayName: String?,
    val subhead: String?,
    @SerializedName("icon_url")
    val iconUrl: String?,
    @SerializedName("cover_url")
    val coverUrl: String?,
    @SerializedName("cate_id")
    val cateId: Int,
    // 控制游戏未加入分类时，游戏是否显示在游戏列表
    @SerializedName("not_ascribe_is_show")
    val notAscribeIsShow: Int,
    val score: Float,
    @SerializedName("game_label")
    val gameLabel: Int,
    val tag: List<String>?
)
