package com.hy.gb.happyplanet.api.model

import androidx.annotation.Keep

/**
 * One search hit: where the package downloads from, the game's name and page, its size as shown
 * ("85.3MB", or "未知") and where the hit came from.
 */
@Keep
data class GameWebSearch(
    val dowURL: String,
    val gameName: String,
    val gameURL: String,
    val size: String,
    val source: String
)
