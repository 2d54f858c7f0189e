/*
 * Loads the ad config from the adconfig.dat asset once and caches it. The file is read as text,
 * decrypted with a key derived from the package name, and parsed by Gson into AdConfig. getConfig
 * is the only entry point; a null load leaves the cache empty, so the next call tries again.
 */
package com.hy.gb.happyplanet.ad

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.hy.lib_statistics.utils.Encryptor
import com.google.gson.reflect.TypeToken
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object AdUtils {
    private const val ASSET_FILE_NAME = "adconfig.dat"

    private var cachedConfig: AdConfig? = null

    fun getConfig(context: Context): AdConfig {
        if (cachedConfig == null) {
            cachedConfig = loadConfigFromAssets(context)
        }
        return cachedConfig!!
    }

    private fun decryptConfig(packageName: String, config: String): String? {
        // Key and IV are the first and second 16-character slices of the md5 string, so it must be
        // at least 32 characters long or substring throws.
        val key = Encryptor.md5(packageName + "YOUR_CONFIG_SALT")
        val encKey = key.substring(0, 16)
        val encIv = key.substring(16, 32)
        return Encryptor.decryptEx(encKey, encIv, config)
    }

    private fun loadConfigFromAssets(context: Context): AdConfig? {
        var assetStr: String? = null

        try {
            val inputStream = InputStreamReader(context.assets.open(ASSET_FILE_NAME))
            // Line breaks are dropped, so the payload is decrypted as one joined string.
            BufferedReader(inputStream).use { bufferedReader ->
                val stringBuilder = StringBuilder()
                var line: String?
                while (true) {
                    line = bufferedReader.readLine()
                    if (line == null) break
                    stringBuilder.append(line)
                }
                assetStr = stringBuilder.toString()
            }
        } catch (ioException: IOException) {
            // A missing or unreadable asset is only logged; assetStr stays null and the method
            // returns null.
            ioException.printStackTrace()
        }

        if (!TextUtils.isEmpty(assetStr)) {
            val packageName = context.packageName
            val decryptStr = decryptConfig(packageName, assetStr!!)
            val gson = Gson()
            // The TypeToken gives Gson the full AdConfig type to parse into.
            return gson.fromJson<AdConfig>(
                decryptStr,
                object : TypeToken<AdConfig>() {}.type
            )
        }
        return null
    }
}
