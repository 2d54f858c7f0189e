package com.hy.gb.happyplanet.api.model

import androidx.annotation.Keep

/**
 * One page of a paged list: the games from the requested start, and the total the whole list holds,
 * so a loader knows whether more pages exist.
 */
@Keep
data class GamePage<T>(
    val total: Int,
    val games: List<T>
)
