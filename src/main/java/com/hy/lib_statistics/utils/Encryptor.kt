package com.hy.lib_statistics.utils

import android.util.Base64
import java.security.GeneralSecurityException
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * 摘要与解密工具。
 */
object Encryptor {

    /**
     * Lower-case hex of the MD5 of the string's UTF-8 bytes: always 32 characters.
     */
    fun md5(s: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(s.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it.toInt() and 0xff) }
    }

    /**
     * AES/CBC/PKCS5Padding over Base64 text; key and iv are used as their UTF-8 bytes (16
     * characters each gives AES-128). Null for null data or data that does not decrypt.
     */
    fun decryptEx(key: String, iv: String, data: String?): String? {
        if (data == null) return null
        return try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(
                Cipher.DECRYPT_MODE,
                SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"),
                IvParameterSpec(iv.toByteArray(Charsets.UTF_8))
            )
            String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), Charsets.UTF_8)
        } catch (e: GeneralSecurityException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
