/*
 * Checks FileCipher on files in a temp directory. isEncryptedFile tells packages apart by their
 * leading bytes. xorCopyFile moves a plain package unchanged and deletes the source. For other
 * input it XORs only the first 5 MB with a key tied to the given package name, so running it twice
 * restores the data.
 */
package com.hy.gb.happyplanet.utils

import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.DownloadHost
import stubs.server.StandInServers

@RunWith(RobolectricTestRunner::class)
class FileCipherTest {

    /**
     * Each test instance gets a fresh temp directory, so the file names used in one test cannot
     * clash with another's.
     */
    private val dir = Files.createTempDirectory("cipher").toFile()

    private fun file(name: String, bytes: ByteArray) = File(dir, name).apply { writeBytes(bytes) }

    @Test
    fun zipHeaderTellsWhatIsEncrypted() {
        val apk = StandInServers.data("download/apk/com.example.game.starchess.apk")!!
        assertFalse(FileCipher.isEncryptedFile(file("plain.apk", apk)))
        assertTrue(FileCipher.isEncryptedFile(file("xor.apk", DownloadHost.encrypt("com.example.game.starchess", apk))))
        // A one-byte file, too short to hold a full header, still counts as encrypted.
        assertTrue(FileCipher.isEncryptedFile(file("one.apk", byteArrayOf(0x50))))

        // A plain package is moved, not changed.
        val out = File(dir, "out.apk")
        FileCipher.xorCopyFile("com.example.game.starchess", File(dir, "plain.apk"), out)
        assertArrayEquals(apk, out.readBytes())
        assertFalse(File(dir, "plain.apk").exists())
    }

    @Test
    fun xorRoundTripCoversTheFirstFiveMegabytes() {
        val bound = 5 * 1024 * 1024
        // The data is 5 MB + 1 MB + 7 bytes long, so a part past the bound can be checked to stay
        // untouched.
        val data = ByteArray(bound + 1024 * 1024 + 7) { (it * 31 + 7).toByte() }
        val encrypted = File(dir, "e.bin")
        FileCipher.xorCopyFile("com.a.game", file("d.bin", data), encrypted)
        val bytes = encrypted.readBytes()
        // Up to the 5 MB bound every byte changes (the key has no zero byte); past it none does.
        assertTrue((bound - 64 until bound).all { bytes[it] != data[it] })
        assertArrayEquals(data.copyOfRange(bound, data.size), bytes.copyOfRange(bound, bytes.size))

        val decrypted = File(dir, "r.bin")
        // The same call decrypts, because XOR with the same key twice gives back the input.
        FileCipher.xorCopyFile("com.a.game", encrypted, decrypted)
        assertArrayEquals(data, decrypted.readBytes())
    }
}
