package com.hy.gb.happyplanet.api.model

import androidx.annotation.Keep

/**
 * How web game search is offered: whether it is on, the source name shown on its hits, and the
 * tip shown before a download from the web.
 */
@Keep
data class WebGameInfo(
    val enabled: Boolean,
    val source: String,
    val tips: String?
)
