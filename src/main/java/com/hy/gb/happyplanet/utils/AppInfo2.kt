package com.hy.gb.happyplanet.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import appcontext.ContextHolder
import com.hy.record.Record
import com.hy.record.RecordType
import java.util.UUID

/**
 * Identity of this install: a device id (the system's Android id, or a random one where there is
 * none, kept from the first call on), the user id (this app has no accounts: the device id) and the
 * distribution channel from the manifest's UMENG_CHANNEL meta-data.
 */
object AppInfo2 {

    private val deviceIdRecord = Record(RecordType.APK, "device_id", String::class.java)

    @SuppressLint("HardwareIds")
    fun deviceId(context: Context): String? {
        deviceIdRecord.get()?.let { return it }
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val id = if (androidId.isNullOrEmpty()) UUID.randomUUID().toString().replace("-", "") else androidId
        deviceIdRecord.set(id)
        return id
    }

    fun getDeviceId(): String = deviceId(ContextHolder.getContext()) ?: ""

    fun getUserId(): String = getDeviceId()

    fun getChannel(context: Context): String = metaData(context, "UMENG_CHANNEL") ?: "official"

    fun metaData(context: Context, name: String): String? = context.packageManager
        .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        .metaData?.get(name)?.toString()
}
