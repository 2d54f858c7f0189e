package com.hy.gb.happyplanet.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One ranking (排行榜) by name, its games ranked first to last.
 */
@Keep
data class PaihangInfo(
    val name: String,
    @SerializedName("game_list")
    val gameList: List<GameInfo>?
)
