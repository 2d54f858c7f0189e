/*
 * Manages game packages kept in the app's private games directory and installs them into
 * VirtualCore's virtual environment. downloadApp runs on a global IO coroutine. It skips URLs
 * already in flight, downloads to the path from getApkFile, decrypts the file in place when
 * FileCipher reports it encrypted, and reconciles VersionRecords with the version actually inside
 * the package. Progress and completion go out through downloadState and the optional listener.
 * installApp reads the same path, installs it and deletes the downloaded files on success.
 * getApkFile is the single naming rule that download, install, icon and archive lookups share.
 */
package com.hy.gb.happyplanet.game.startup

import analytics.ActionLogger
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.hy.common.Logger
import com.hy.gb.happyplanet.api.GameApi
import com.hy.gb.happyplanet.api.model.GameDetail
import com.hy.gb.happyplanet.event.events.GameLaunchEvent
import com.hy.gb.happyplanet.game.GameCache
import com.hy.gb.happyplanet.game.model.AppInfo
import com.hy.gb.happyplanet.game.version.VersionRecords
import com.hy.gb.happyplanet.mine.model.AppInfoLite
import com.hy.gb.happyplanet.utils.FileCipher
import com.hy.gb.happyplanet.va.VaAppManager
import com.hy.network.DownloadTask
import com.lody.virtual.remote.InstallResult
import com.lody.virtual.remote.VAppInstallerParams
import com.lody.virtual.client.core.VirtualCore
import install.InstallNotifier
import java.io.File
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.FileNameUtils
import util.FileUtils
import xapk.XApkParser

/**
 * 应用程序帮助类
 */
object AppHelper {

    /**
     * Holds download URLs, not package names, of downloads in progress. It is synchronized because
     * downloadApp coroutines on the IO pool add and remove entries concurrently.
     */
    private val downloadingPackages: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /**
     * One stream shared by every download, so observers must filter by appInfo. Values are posted
     * from background threads with postValue, so rapid progress updates can be merged and only the
     * latest delivered.
     */
    val downloadState = MutableLiveData<AppDownloadInfo>()

    /**
     * 获取游戏存储目录
     */
    fun getGameDir(context: Context): File {
        val gameDir = File(context.filesDir, GAME_DIR)
        // Created on demand on every call so callers always receive an existing directory. mkdir
        // makes only this last level, and filesDir is its parent.
        if (!gameDir.exists()) {
            gameDir.mkdir()
        }
        return gameDir
    }

    /**
     * 获取 GameDetail 的 AppInfo
     */
    fun toAppInfo(gameDetail: GameDetail): AppInfo {
        val appInfo = AppInfo()
        // Copies the published (pub*) URL and version, so file naming and version checks refer to
        // the released package.
        appInfo.pkgName = gameDetail.pkgName
        appInfo.iconUrl = gameDetail.iconUrl
        appInfo.displayName = gameDetail.displayName
        appInfo.subhead = gameDetail.subhead
        appInfo.apkUrl = gameDetail.pubApkUrl
        appInfo.versionCode = gameDetail.pubVersionCode
        appInfo.versionName = gameDetail.pubVersionName
        appInfo.packSize = gameDetail.packSize
        return appInfo
    }

    /**
     * 当前包名的APK文件是否已下载
     */
    fun isApkDownloaded(context: Context, appInfo: AppInfo): Boolean {
        val apkFile = getApkFile(context, appInfo)
        // Only the file's existence is tested, not its size or content.
        return apkFile.exists()
    }

    /**
     * 获取游戏应用 ApkFile
     */
    fun getApkFile(context: Context, appInfo: AppInfo): File {
        val gameDir = getGameDir(context)
        val packageName = appInfo.pkgName
        val versionName = appInfo.versionName
        val apkName: String
        // Example: pkgName "com.a.b", versionName "1.2" and a URL ending ".xapk" give
        // "com_a_b_1.2.xapk". Any URL not ending ".xapk" gets ".apk". apkUrl is dereferenced with
        // !! in every branch, so a null URL throws.
        if (!packageName.isNullOrEmpty() && !versionName.isNullOrEmpty()) {
            if (appInfo.apkUrl!!.endsWith(".xapk")) {
                apkName = "${packageName.replace(".", "_")}_${versionName}.xapk"
            } else {
                apkName = "${packageName.replace(".", "_")}_${versionName}.apk"
            }
        } else if (appInfo.apkUrl!!.endsWith(".xapk")) {
            apkName = "${FileNameUtils.fromUrl(appInfo.apkUrl!!)}.xapk"
        } else {
            apkName = "${FileNameUtils.fromUrl(appInfo.apkUrl!!)}.apk"
        }
        return File(gameDir, apkName)
    }

    /**
     * 获取已下载APK的 packageInfo
     */
    fun getArchiveInfo(context: Context, appInfo: AppInfo): PackageInfo? {
        try {
            val apkFile = getApkFile(context, appInfo)
            if (apkFile.exists()) {
                // Any failure, including the !! on an unparsable archive, is swallowed and turned
                // into the null below.
                return context.packageManager.getPackageArchiveInfo(apkFile.path, PackageManager.GET_PERMISSIONS)!!
            }
        } catch (_: Exception) {
        }
        return null
    }

    /**
     * 已安装版本是否大于当前版本
     */
    fun isInstalledVersionNewer(packageName: String, latestVersionCode: Int): Boolean {
        // Looks only at VirtualCore's virtual installs for user 0, not at apps installed on the
        // device. Equal version codes return false.
        val packageInfo = VirtualCore.get().getInstalledAppInfo(packageName, 0)
        if (null != packageInfo) {
            // 已安装应用，则对比版本号和latestVersionCode
            val versionCode = packageInfo.getPackageInfo(0).versionCode
            return versionCode > latestVersionCode
        }
        return false
    }

    /**
     * 获取APP图标
     */
    fun getAppIcon(context: Context, appInfo: AppInfo): Drawable? {
        try {
            val apkFile = getApkFile(context, appInfo)
            if (apkFile.exists()) {
                val packageManager = context.packageManager
                val packageInfo =
                    packageManager.getPackageArchiveInfo(apkFile.path, PackageManager.GET_PERMISSIONS)!!
                // Points the application info at the archive file so loadIcon can read the icon
                // from the uninstalled package.
                packageInfo.applicationInfo.sourceDir = apkFile.path
                packageInfo.applicationInfo.publicSourceDir = apkFile.path
                return packageInfo.applicationInfo.loadIcon(packageManager)
            }
        } catch (_: Exception) {
        }
        return null
    }

    /**
     * 下载应用
     */
    fun downloadApp(context: Context, appInfo: AppInfo, listener: DownloadListener? = null) {
        GlobalScope.launch(Dispatchers.IO) {
            // Quick exit only. The atomic add further down is what actually stops two coroutines
            // from downloading the same URL.
            if (downloadingPackages.contains(appInfo.apkUrl)) {
                return@launch
            }

            val url = appInfo.apkUrl
            if (url.isNullOrEmpty()) {
                // Reported as finished with progress 0 and a message. The listener is not called
                // on this path, the already-downloaded path or the duplicate path.
                val downloadInfo = AppDownloadInfo(appInfo, 0, true, "无效的下载链接", false)
                downloadState.postValue(downloadInfo)
                return@launch
            }

            if (isApkDownloaded(context, appInfo)) {
                // An existing file is reported as finished at 100 without any network access.
                downloadState.postValue(AppDownloadInfo(appInfo, 100, true, null, false))
                return@launch
            }
            // add returns false if another coroutine inserted this URL after the contains check
            // above.
            if (!downloadingPackages.add(url)) {
                return@launch
            }

            val outputFile = getApkFile(context, appInfo)
            // Each progress tick posts an unfinished state and forwards it to the listener.
            val downloadTask = DownloadTask().setProgressListener { progress ->
                val downloadInfo = AppDownloadInfo(appInfo, progress, false)
                downloadState.postValue(downloadInfo)
                listener?.onProgress(progress)
            }

            val downloadResult = downloadTask.download(context, url, outputFile.path)

            // Removed before decryption and version reconciliation, whether or not the download
            // succeeded.
            downloadingPackages.remove(url)

            if (downloadResult.success) {
                val password = appInfo.pkgName
                // The package name serves as the decryption key. If it is null, the downloaded
                // file is kept as is.
                if (null != password) {
                    // 如果下载的是加密包，则进行解密
                    if (FileCipher.isEncryptedFile(outputFile)) {
                        var outputFileDecrypt: File
                        if (url.endsWith(".xapk")) {
                            // Decrypts into a sibling file, for example "x_1.2.apk" to
                            // "x_1.2_decrypt.apk", then renames it over the original so getApkFile
                            // finds the plain package.
                            outputFileDecrypt = File(outputFile.path.replace(".xapk", "_decrypt.xapk"))
                        } else {
                            outputFileDecrypt = File(outputFile.path.replace(".apk", "_decrypt.apk"))
                        }
                        FileCipher.xorCopyFile(password, outputFile, outputFileDecrypt)
                        outputFileDecrypt.renameTo(outputFile)
                    }
                }

                // 校准下载完成的包更新记录
                val packageName = appInfo.pkgName
                val updateInfoVersionCode = appInfo.versionCode
                // Reconciliation needs a package name and a declared version. A versionCode of 0
                // counts as unknown and skips it.
                if (!packageName.isNullOrEmpty() && updateInfoVersionCode != 0) {
                    try {
                        val apkVersionCode: Int
                        val apkVersionName: String
                        if (outputFile.path.endsWith(".xapk")) {
                            // version_code comes from the xapk metadata as text. A non-numeric
                            // value throws, the catch below logs it, and the download is still
                            // reported as successful.
                            val xapkInfo = XApkParser.parse(outputFile)
                            apkVersionName = xapkInfo.version_name
                            apkVersionCode = xapkInfo.version_code.toInt()
                        } else {
                            val packageInfo = VersionRecords.getArchivePackageInfo(context, outputFile.path)
                            apkVersionName = packageInfo.versionName
                            apkVersionCode = packageInfo.versionCode
                        }
                        // 比对下载完成的包更新记录和下载升级信息里面标注的版本号是否一致, 不一致以实际版本为准
                        if (apkVersionCode == updateInfoVersionCode) {
                            // 校准状态, 移除记录
                            VersionRecords.removeRecord(packageName)
                        } else {
                            // 校准更新记录信息
                            VersionRecords.updateRecord(packageName, updateInfoVersionCode, apkVersionCode)
                            // On a mismatch, the record now maps the declared version to the real
                            // one and the server is told the real version.
                            Logger.d("$packageName 标注版本号: $updateInfoVersionCode, 与实际版本号: $apkVersionCode 不一致")
                            GameApi.reportRealVersion(packageName, apkVersionCode, apkVersionName)
                        }
                    } catch (e: Exception) {
                        Logger.printError(e)
                    }
                }
            }
            // Final state: finish is true, progress is 100 or 0 depending on the result, and the
            // message comes from the download. onFinished follows on the same IO coroutine.
            val downloadInfo = AppDownloadInfo(appInfo, if (downloadResult.success) 100 else 0, true, downloadResult.message, false)
            downloadState.postValue(downloadInfo)
            listener?.onFinished(downloadResult.success)
        }
    }

    /**
     * 安装游戏
     */
    fun installApp(context: Context, appInfo: AppInfo): Boolean {
        val outputFile = getApkFile(context, appInfo)
        if (outputFile.exists()) {
            return try {
                var outputFileDecrypt: File? = null
                var targetFile = outputFile
                val password = appInfo.pkgName
                // A file that is still encrypted is decrypted into a separate copy and installed
                // from there, leaving the stored file untouched.
                if (!password.isNullOrEmpty() && FileCipher.isEncryptedFile(outputFile)) {
                    val apkFileDecrypt = outputFile.path.replace(".apk", "_decrypt.apk")
                    outputFileDecrypt = File(apkFileDecrypt)
                    FileCipher.xorCopyFile(password, outputFile, outputFileDecrypt)
                    targetFile = outputFileDecrypt
                }
                val uri = Uri.fromFile(targetFile)
                // FLAG_REPLACE_EXISTING lets an update install over an existing virtual install.
                val installParams = VAppInstallerParams(VAppInstallerParams.FLAG_REPLACE_EXISTING)
                val installResult = VirtualCore.get().installPackage(uri, installParams)
                // A null result counts as failure.
                val success = (null != installResult && InstallResult.STATUS_SUCCESS == installResult.status)
                if (success) {
                    InstallNotifier.notifyInstalled()
                    ActionLogger.log("action_game_install", appInfo.pkgName)
                    try {
                        // Files are deleted only after a successful install. On failure the
                        // package stays, so isApkDownloaded remains true and a retry needs no new
                        // download.
                        outputFile.delete()
                        outputFileDecrypt?.delete()
                    } catch (e: Exception) {
                        Logger.printError(e)
                    }
                }
                success
            } catch (e: Exception) {
                // Any exception during decryption or install makes the result false.
                Logger.printError(e)
                false
            }
        }
        return false
    }

    /**
     * Emits the launch event and adds the app to recent apps before launching, so both happen even
     * if VaAppManager.launchApp returns false. A null pkgName throws at the first !! before
     * anything else runs.
     */
    suspend fun launchApp(context: Context, appInfo: AppInfo): Boolean {
        // 启动游戏，发送事件
        GameLaunchEvent(appInfo.pkgName!!).emit()

        // 统计最近访问应用
        val appInfoLite = AppInfoLite(
            appInfo.pkgName!!, appInfo.iconUrl, null, appInfo.displayName
        )
        GameCache.recentApps().add(appInfoLite)
        return VaAppManager.launchApp(context, appInfo.pkgName!!)
    }

    /**
     * 已安装版本与记录的目标版本是否不一致，未安装时返回 false
     */
    suspend fun needUpdate(packageName: String, latestVersionCode: Int): Boolean {
        val packageInfo = VirtualCore.get().getInstalledAppInfo(packageName, 0) ?: return false
        val installedVersionCode = packageInfo.getPackageInfo(0).versionCode
        val targetVersionCode = VersionRecords.getTargetVersionCode(packageName, latestVersionCode)
        // A difference in either direction counts. Installed 5 with target 6 is true, and
        // installed 7 with target 6 is also true.
        return installedVersionCode != targetVersionCode
    }

    /**
     * Relative to context.filesDir. getGameDir and clearGames both build the directory from it.
     */
    const val GAME_DIR = "games"

    /**
     * onFinished is called from the IO coroutine in downloadApp, not from the main thread.
     */
    interface DownloadListener {
        fun onProgress(progress: Int)
        fun onFinished(success: Boolean)
    }

    /**
     * finish marks a final state: an invalid URL, an existing file or a completed download. Every
     * instance created here sets done to false.
     */
    data class AppDownloadInfo(
        val appInfo: AppInfo,
        val progress: Int,
        val finish: Boolean,
        val msg: String? = null,
        var done: Boolean = false,
    ) {
        override fun toString(): String {
            return "AppDownloadInfo(appInfo=$appInfo, progress=$progress, finish=$finish, msg=$msg, done=$done)"
        }
    }

    /**
     * Uninstalls every virtual app for user 0, then deletes the whole games directory. getGameDir
     * recreates the directory the next time it is used.
     */
    fun clearGames(context: Context) {
        // 卸载全部应用
        val installedApps = VirtualCore.get().getInstalledApps(0)
        if (null != installedApps) {
            for (installedApp in installedApps) {
                VirtualCore.get().uninstallPackage(installedApp.packageName)
            }
        }
        // 删除所有下载的应用文件
        val gamesDir = File(context.filesDir, GAME_DIR)
        FileUtils.deleteFile(gamesDir)
    }
}
