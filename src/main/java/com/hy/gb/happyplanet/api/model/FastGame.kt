package com.hy.gb.happyplanet.api.model

import androidx.annotation.Keep

/**
 * A fast game (快游) is listed by its package name only; its details come from the detail call.
 */
@Keep
data class FastGame(
    val pkgName: String
)
