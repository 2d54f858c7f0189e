package com.hy.gb.happyplanet.postback

import androidx.annotation.Keep

/**
 * One postback waiting to be sent: a configured event whose rules were met, and when.
 */
@Keep
data class PostbackEvent(
    val event: String,
    val time: Long,
)
