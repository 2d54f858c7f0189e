package com.hy.gb.happyplanet.api.model

import androidx.annotation.Keep

/**
 * The server's answer to a real-name check: status is true only when name and id number passed.
 */
@Keep
data class AuthResult(
    val status: Boolean
)
