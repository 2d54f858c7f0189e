/*
 * Generic immutable record pairing an int code, nullable message, two longs, a boolean flag, a
 * nullable log string and a nullable payload of type T, with value equality and copy from being a
 * data class.
 */
package com.hy.gb.happyplanet.api.model

data class GameApiResult<T>(
    val code: Int,
    val msg: String?,
    val time: Long,
    val ts: Long,
    val e: Boolean,
    val data: T?,
    val log_detail: String?
)
