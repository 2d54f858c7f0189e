/*
 * Stand-ins for the servers the app talks to, which cannot be had here. One HTTP server on the
 * loopback interface answers for every host, each host by its own handler; the app reaches it
 * through its network setting (HttpClient.REDIRECT_PROPERTY) and through the JVM's HTTP proxy
 * properties (for code that opens plain-HTTP URLs itself), so the URLs in the app stay as written.
 * The tests and the README's start command start it.
 */
package stubs.server

import com.hy.network.HttpClient
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

/** One stand-in host: answers every request the server gets for that host name. */
interface StandInHost {
    fun handle(exchange: HttpExchange)
}

object StandInServers {

    /** Host name -> its stand-in. */
    val hosts: Map<String, StandInHost> = mapOf(
        "policy-docs.example" to PolicyHost,
        GameServer.HOST to GameServer,
        "download.happyplanet.example" to DownloadHost,
        "s.danji100.com" to GameWebSite,
        "www.danji100.com" to GameWebSite,
    )

    private var server: HttpServer? = null

    /** Starts the server once, points the app at it and answers its port. */
    @Synchronized
    fun start(): Int {
        server?.let { return it.address.port }
        val created = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        created.createContext("/") { exchange ->
            exchange.use {
                val host = (exchange.requestURI.host ?: exchange.requestHeaders.getFirst("Host"))
                    ?.substringBefore(':')
                val handler = hosts[host]
                if (handler == null) respond(exchange, 404, "no stand-in for host $host") else {
                    try {
                        handler.handle(exchange)
                    } catch (e: Exception) {
                        respond(exchange, 500, e.toString())
                    }
                }
            }
        }
        created.start()
        server = created
        val port = created.address.port
        System.setProperty(HttpClient.REDIRECT_PROPERTY, "http://127.0.0.1:$port")
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", port.toString())
        return port
    }

    fun respond(exchange: HttpExchange, code: Int, body: String, type: String = "text/plain; charset=utf-8") =
        respond(exchange, code, body.toByteArray(), type)

    fun respond(exchange: HttpExchange, code: Int, body: ByteArray, type: String) {
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) exchange.responseBody.write(body)
    }

    /** The request's query parameters, decoded. */
    fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery?.split('&')?.filter { it.isNotEmpty() }?.associate { part ->
            URLDecoder.decode(part.substringBefore('='), "UTF-8") to
                    URLDecoder.decode(part.substringAfter('=', ""), "UTF-8")
        }.orEmpty()

    /** A data file kept beside the stand-ins (stubs/data), or null. */
    fun data(path: String): ByteArray? =
        StandInServers::class.java.classLoader.getResourceAsStream("stubs/$path")?.use { it.readBytes() }
}
