package com.hy.network

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * The one OkHttp client behind the app's HTTP calls.
 *
 * Setting: when the system property [REDIRECT_PROPERTY] holds a base URL (for example
 * "http://127.0.0.1:8080"), every request is sent there instead, with its path and query kept and
 * its original host named in the Host header. The stand-in servers on this machine are reached
 * this way, while the URLs in the code stay as written.
 */
object HttpClient {

    const val REDIRECT_PROPERTY = "com.hy.network.redirect"

    val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val request = chain.request()
                val target = System.getProperty(REDIRECT_PROPERTY)?.let { okhttp3.HttpUrl.parse(it) }
                if (target == null) {
                    chain.proceed(request)
                } else {
                    val url = request.url().newBuilder()
                        .scheme(target.scheme()).host(target.host()).port(target.port()).build()
                    chain.proceed(
                        request.newBuilder().url(url).header("Host", request.url().host()).build()
                    )
                }
            }
            .build()
    }
}
