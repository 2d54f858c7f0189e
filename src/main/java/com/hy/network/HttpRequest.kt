package com.hy.network

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * An HTTP request over [HttpClient]; execute runs it on the IO dispatcher.
 */
class HttpRequest {

    class Builder {
        private val builder = Request.Builder()

        fun url(url: String): Builder = apply { builder.url(url) }

        /** Makes the request a POST of the given JSON text. */
        fun post(json: String): Builder =
            apply { builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)) }

        suspend fun execute(): Response = withContext(Dispatchers.IO) {
            HttpClient.client.newCall(builder.build()).execute()
        }
    }
}
