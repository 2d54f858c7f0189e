package com.hy.gb.happyplanet.game.version

import android.content.Context
import android.content.pm.PackageInfo
import com.google.gson.reflect.TypeToken
import com.hy.record.Record
import com.hy.record.RecordType
import java.io.IOException

/**
 * Where the server's version label and a downloaded package disagree. The server names each
 * game's latest version code; when a downloaded package turns out to be another version, the pair
 * is recorded (target: the server's code, real: the package's). The version the latest download
 * really brings is then the recorded real code while the server still names that target, so an
 * installed mislabelled package does not ask for an update forever; a new label ends the record's
 * say. Kept across restarts.
 */
object VersionRecords {

    private val records: Record<HashMap<String, VersionRecord>> = Record(
        RecordType.APK,
        "version_records",
        object : TypeToken<HashMap<String, VersionRecord>>() {}.type
    )

    /** The package info of the APK at [path]; throws when it is no package. */
    fun getArchivePackageInfo(context: Context, path: String): PackageInfo =
        context.packageManager.getPackageArchiveInfo(path, 0) ?: throw IOException("not a package: $path")

    @Synchronized
    fun removeRecord(pkg: String) {
        val map = records.get() ?: return
        if (map.remove(pkg) != null) {
            records.set(map)
        }
    }

    @Synchronized
    fun updateRecord(pkg: String, targetCode: Int, realCode: Int) {
        val map = records.get() ?: HashMap()
        map[pkg] = VersionRecord(targetCode, realCode)
        records.set(map)
    }

    /** The version code the server's [latest] stands for: the recorded real one, or [latest] itself. */
    @Synchronized
    fun getTargetVersionCode(pkg: String, latest: Int): Int {
        val record = records.get()?.get(pkg)
        return if (record != null && record.targetCode == latest) record.realCode else latest
    }

    class VersionRecord(val targetCode: Int, val realCode: Int)
}
