package com.hy.gb.happyplanet.api

/**
 * What a game-data call gives its caller: the success flag, the data on success, and on failure
 * the error code and message (from the server's envelope, the HTTP status, or [GameApi.ERR_NETWORK]).
 * Callers read the flag as `success` or `isSuccess` and the data as `data` or `getData()`; both
 * spellings read the same values.
 */
class ApiResponse<T>(
    val success: Boolean,
    @get:JvmName("data")
    val data: T?,
    val errCode: Int = 0,
    val errMsg: String? = null,
) {

    val isSuccess: Boolean
        get() = success

    fun getData(): T? = data
}
