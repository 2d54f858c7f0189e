/*
 * Stand-in for the download host of the game packages, download.happyplanet.example. It serves
 * the packages built from stubs/data/download/apks.json (real APKs, made by build/android.py at
 * build time) by package name: /apk/<package>.apk as built, and /apk/xor/<package>.apk encrypted
 * the way the app's FileCipher decrypts (XOR with the lower-case hex MD5 of package + "gb",
 * starting at the key's CRC32 modulo its length, over the first 5 MB). It also serves the games'
 * preview videos, /video/<package>.mp4, from stubs/data/download/video/. It records each request.
 */
package stubs.server

import com.sun.net.httpserver.HttpExchange
import java.security.MessageDigest
import java.util.Collections
import java.util.zip.CRC32

object DownloadHost : StandInHost {

    /** The paths asked for, in order. */
    val requests: MutableList<String> = Collections.synchronizedList(mutableListOf())

    /** Packages whose downloads answer with an error instead (for tests of the failure paths). */
    val failing = mutableSetOf<String>()

    private val apkPath = Regex("/apk/(xor/)?([^/]+)\\.apk")
    private val videoPath = Regex("/video/([^/]+)\\.mp4")

    override fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        requests.add(path)
        videoPath.matchEntire(path)?.let { video ->
            val pkg = video.groupValues[1]
            val bytes = StandInServers.data("download/video/$pkg.mp4")
            if (bytes == null || pkg in failing) StandInServers.respond(exchange, 404, "no video at $path")
            else StandInServers.respond(exchange, 200, bytes, "video/mp4")
            return
        }
        val match = apkPath.matchEntire(path)
        val pkg = match?.groupValues?.get(2) ?: ""
        val apk = StandInServers.data("download/apk/$pkg.apk")
        if (match == null || apk == null || pkg in failing) {
            StandInServers.respond(exchange, 404, "no package at $path")
            return
        }
        val body = if (match.groupValues[1].isEmpty()) apk else encrypt(pkg, apk)
        StandInServers.respond(exchange, 200, body, "application/vnd.android.package-archive")
    }

    fun encrypt(pkg: String, apk: ByteArray): ByteArray {
        val key = MessageDigest.getInstance("MD5").digest((pkg + "gb").toByteArray())
            .joinToString("") { "%02x".format(it) }.toByteArray()
        val crc = CRC32().apply { update(key) }
        val delta = (crc.value % key.size).toInt()
        val out = apk.copyOf()
        for (i in 0 until minOf(out.size, 5 * 1024 * 1024)) {
            out[i] = (out[i].toInt() xor key[(delta + i) % key.size].toInt()).toByte()
        }
        return out
    }
}
