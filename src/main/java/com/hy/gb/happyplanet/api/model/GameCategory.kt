package com.hy.gb.happyplanet.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A game category with its games, in the server's order.
 */
@Keep
data class GameCategory(
    @SerializedName("cate_name")
    val cateName: String,
    @SerializedName("game_list")
    val gameList: List<GameInfo>?
)
