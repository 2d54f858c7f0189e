/*
 * Stand-in for the virtual-app engine (VirtualApp, com.lody.virtual), a host program that runs
 * other apps' packages inside this app; it cannot be had here. This one keeps the engine's book of
 * installed packages for real: an install reads the APK's package info through PackageManager,
 * keeps a copy of the APK and the ABIs it ships native code for, and the book survives restarts
 * in a file under the app's files directory. It uninstalls and answers what is installed. It runs
 * no package: launch.LaunchManager records launches. The engine's add-on is its 32-bit companion,
 * a separate app on the device named <host package>.ext.
 */
package com.lody.virtual.client.core

import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lody.virtual.remote.InstallResult
import com.lody.virtual.remote.InstalledAppInfo
import com.lody.virtual.remote.VAppInstallerParams
import java.io.File
import java.io.IOException
import java.util.zip.ZipFile

class VirtualCore private constructor() {

    private lateinit var context: Context
    private var hostCallback: Application.ActivityLifecycleCallbacks? = null
    private val installed = LinkedHashMap<String, InstalledAppInfo>()

    /**
     * Starts the engine for the app of [context] (once per process start, as the app attaches):
     * reads the book of installed packages. [hostCallback] is the host's, handed back by
     * hostCallback().
     */
    @Synchronized
    fun startup(context: Context, hostCallback: Application.ActivityLifecycleCallbacks) {
        this.context = context
        this.hostCallback = hostCallback
        installed.clear()
        if (bookFile().exists()) {
            val type = object : TypeToken<List<InstalledAppInfo>>() {}.type
            gson.fromJson<List<InstalledAppInfo>>(bookFile().readText(), type).forEach { installed[it.packageName] = it }
        }
    }

    fun hostCallback(): Application.ActivityLifecycleCallbacks? = hostCallback

    /** Whether the add-on app is installed on the device. */
    fun isPluginInstalled(): Boolean = try {
        context.packageManager.getPackageInfo(context.packageName + ".ext", 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /**
     * Installs the package at [uri]: a file:// APK, or package:<name> for an app installed on the
     * device (its APK is read). The engine keeps its own copy, so the file may go afterwards.
     */
    @Synchronized
    fun installPackage(uri: Uri, params: VAppInstallerParams): InstallResult {
        val source = when (uri.scheme) {
            "file" -> uri.path?.let { File(it) }
            "package" -> try {
                context.packageManager.getApplicationInfo(uri.schemeSpecificPart, 0).sourceDir?.let { File(it) }
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
            else -> null
        }
        if (source == null || !source.isFile) return InstallResult(InstallResult.STATUS_BAD_PACKAGE)
        val info = context.packageManager.getPackageArchiveInfo(source.path, 0)
            ?: return InstallResult(InstallResult.STATUS_BAD_PACKAGE)
        val pkg = info.packageName
        if (pkg in installed && (params.installFlags and VAppInstallerParams.FLAG_REPLACE_EXISTING) == 0) {
            return InstallResult(InstallResult.STATUS_ALREADY_INSTALLED)
        }
        val kept = source.copyTo(File(context.filesDir, "$ENGINE_DIR/app/$pkg/base.apk"), overwrite = true)
        val abis = readAbis(kept)
        // As the system does: a 64-bit ABI runs the package when it ships one, its 32-bit ABI
        // then stays the secondary one.
        val abi64 = ABIS_64.firstOrNull { it in abis }
        val abi32 = ABIS_32.firstOrNull { it in abis }
        installed[pkg] = InstalledAppInfo(pkg, kept.path, abi64 ?: abi32, if (abi64 != null) abi32 else null)
        save()
        return InstallResult(InstallResult.STATUS_SUCCESS)
    }

    /** Removes the package and the engine's copy of it; false when it was not installed. */
    @Synchronized
    fun uninstallPackage(pkg: String): Boolean {
        installed.remove(pkg) ?: return false
        File(context.filesDir, "$ENGINE_DIR/app/$pkg").deleteRecursively()
        save()
        return true
    }

    @Synchronized
    fun isAppInstalled(pkg: String): Boolean = pkg in installed

    /** Whether the installed package ships 32-bit native code (needs the add-on to run). */
    @Synchronized
    fun hasInstalledLegacyAbi(pkg: String): Boolean {
        val app = installed[pkg] ?: return false
        return app.primaryCpuAbi in ABIS_32 || app.secondaryCpuAbi != null
    }

    @Synchronized
    fun getInstalledAppInfo(pkg: String, flags: Int): InstalledAppInfo? = installed[pkg]

    @Synchronized
    fun getInstalledApps(flags: Int): List<InstalledAppInfo> = installed.values.toList()

    internal fun readArchive(apkPath: String, flags: Int): PackageInfo {
        val info = context.packageManager.getPackageArchiveInfo(apkPath, flags)
            ?: throw IOException("unreadable package: $apkPath")
        info.applicationInfo?.sourceDir = apkPath
        info.applicationInfo?.publicSourceDir = apkPath
        return info
    }

    private fun readAbis(apk: File): Set<String> = ZipFile(apk).use { zip ->
        zip.entries().asSequence().map { it.name.split('/') }
            .filter { it.size == 3 && it[0] == "lib" && it[2].isNotEmpty() }
            .map { it[1] }.toSet()
    }

    private fun bookFile() = File(context.filesDir, "$ENGINE_DIR/installed.json")

    private fun save() {
        bookFile().parentFile?.mkdirs()
        bookFile().writeText(gson.toJson(installed.values.toList()))
    }

    companion object {
        private const val ENGINE_DIR = "virtual"
        private val ABIS_64 = listOf("arm64-v8a", "x86_64")
        private val ABIS_32 = listOf("armeabi-v7a", "armeabi", "x86", "mips")
        private val gson = Gson()
        private val instance = VirtualCore()

        @JvmStatic
        fun get(): VirtualCore = instance
    }
}
