package com.hy.gb.happyplanet.api.model

import androidx.annotation.Keep

/**
 * A hot search word, most searched first.
 */
@Keep
data class GameHotSearch(
    val name: String
)
