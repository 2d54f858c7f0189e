package com.hy.gb.happyplanet.api.model

import androidx.annotation.Keep

/**
 * A rank category with its games, ranked first to last.
 */
@Keep
data class RankCategory(
    val category: String,
    val games: List<GameInfoV2>?
)
