/*
 * Decides whether a virtualized game needs the add-on (any legacy ABI) and drives its install,
 * then installs, uninstalls, launches and queries packages through the VirtualCore singleton.
 * openInstaller writes the add-on APK to filesDir and opens the system installer on it.
 * ensureAddOn gates launching: it prompts for that install and, once the plugin is present,
 * removes the temp APK and defers to AddOnState. installApp and uninstallApp log an action only
 * when VirtualCore reports success.
 */
package com.hy.gb.happyplanet.va

import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_VIEW
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION
import android.content.Intent.FLAG_GRANT_WRITE_URI_PERMISSION
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.core.content.FileProvider
import com.lody.virtual.client.core.VirtualCore
import com.hy.common.Logger
import com.hy.gb.happyplanet.common.ConfirmPop
import com.hy.gb.happyplanet.game.model.AppInfo
import com.hy.gb.happyplanet.game.startup.AppHelper
import com.hy.gb.happyplanet.mine.model.AppInfoLite
import com.hy.gb.happyplanet.utils.ToastUtils
import com.lody.virtual.remote.InstallResult
import com.lody.virtual.remote.VAppInstallerParams
import abi.AbiScanner
import analytics.ActionLogger
import addon.AddOnState
import launch.LaunchManager
import com.lxj.xpopup.interfaces.OnCancelListener
import appcontext.ContextHolder
import base.AssetExtractor
import java.io.File

object VaAppManager {

  /**
   * Written by openInstaller and removed by deleteTempApk; both build the same path under
   * filesDir.
   */
  const val tempApkName = "temp_add_on.apk"
  const val extFileName = "va-ext.bin"

  /**
   * 打开安装界面
   */
  fun openInstaller(context: Context) {
    // 释放 apk 文件
    val vaExtFile = File(context.filesDir, tempApkName)
    // AssetExtractor receives the asset name extFileName and the target file; the installer below
    // is pointed at that target file.
    AssetExtractor.extract(context, extFileName, vaExtFile)
    // 启动应用安装界面
    val intent = Intent(ACTION_VIEW).apply {
      // Assigning flags replaces any existing ones; the URI grants are added after it. NEW_TASK
      // allows a non-Activity context to start the installer.
      flags = FLAG_ACTIVITY_NEW_TASK
      addFlags(FLAG_GRANT_READ_URI_PERMISSION)
      addFlags(FLAG_GRANT_WRITE_URI_PERMISSION)
    }
    // The authority is the package name plus ".fm" and must match a FileProvider declared in the
    // manifest; this call sits outside the try, so a mismatch is not caught here.
    val contentUri = FileProvider.getUriForFile(context, context.packageName + ".fm", vaExtFile)
    intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
    try {
      context.startActivity(intent)
    } catch (e: Exception) {
      ToastUtils.show(context, "安装出错")
      Logger.printError(e)
    }
  }

  /**
   * 如果游戏需要外挂才能玩，此方法将会弹窗询问是否安装插件
   * @return 返回 false 表示不能马上启动游戏；返回 true 表示可以可以继续下一步操作。
   */
  fun ensureAddOn(context: Context, appInfo: AppInfo, cancelListener: OnCancelListener? = null): Boolean {
    // Returns false while the prompt is shown or while AddOnState is not ready, so callers such as
    // launchApp stop. Apps without legacy ABIs return true at once.
    if (appNeedsAddOn(context, appInfo)) {
      val vc = VirtualCore.get()
      if (!vc.isPluginInstalled()) {
        ConfirmPop.showConfirm(context, "该应用需要安装插件才能启动，是否安装插件？", cancelListener) {
          openInstaller(context)
        }
        return false
      }
      // Once the plugin is installed, the extracted APK is no longer needed.
      deleteTempApk(context)
      if (!AddOnState.isReady()) {
        return false
      }
    }
    return true
  }

  fun isPluginReady(): Boolean {
    // When the plugin is not installed this reports true; only an installed plugin defers to
    // AddOnState.
    return if (VirtualCore.get().isPluginInstalled()) AddOnState.isReady() else true
  }

  fun installApp(appInfo: AppInfoLite, localApk: Boolean): Boolean {
    val options = VAppInstallerParams(VAppInstallerParams.FLAG_REPLACE_EXISTING)
    // A non-local app with a known apkPath is installed from that file. Otherwise a package: URI
    // naming pkgName is passed.
    val packageUri = if (!localApk && appInfo.apkPath != null) {
      Uri.fromFile(File(appInfo.apkPath!!))
    } else {
      Uri.parse("package:${appInfo.pkgName}")
    }
    // Success only when the result's status is 0. A null result counts as failure.
    val success = VirtualCore.get().installPackage(packageUri, options)?.status == InstallResult.STATUS_SUCCESS
    if (success) {
      AddOnState.markAddOnInstalled()
      if (!localApk) {
        // Only APKs under the game directory are removed, so files elsewhere stay untouched.
        appInfo.apkPath?.let {
          val gameDir = AppHelper.getGameDir(ContextHolder.getContext()).path
          if (it.startsWith(gameDir)) {
            File(it).delete()
          }
        }
      }
      ActionLogger.log("action_game_install", appInfo.pkgName)
    }
    return success
  }

  /**
   * 卸载一个应用.
   * @param pkgName 包名
   * @return 删除成功就返回 true，否则返回 false。
   */
  fun uninstallApp(pkgName: String): Boolean {
    val success = VirtualCore.get().uninstallPackage(pkgName)
    if (success) {
      ActionLogger.log("action_game_uninstall", pkgName)
    }
    return success
  }

  /**
   * 判断一个应用是否是32位应用。
   */
  fun appNeedsAddOn(context: Context, info: AppInfo): Boolean {
    // An empty pkgName, or one VirtualCore has not installed, falls back to scanning the APK file.
    // An installed package is checked through VirtualCore's own record.
    return if (info.pkgName.isNullOrEmpty()) {
      val apkFile = AppHelper.getApkFile(context, info)
      apkHasLegacyAbi(apkFile.path)
    } else if (VirtualCore.get().isAppInstalled(info.pkgName!!)) {
      VirtualCore.get().hasInstalledLegacyAbi(info.pkgName!!)
    } else {
      val apkFile = AppHelper.getApkFile(context, info)
      apkHasLegacyAbi(apkFile.path)
    }
  }

  fun apkHasLegacyAbi(apkPath: String): Boolean {
    val abi = AbiScanner.readAbis(apkPath)
    // An APK whose ABI set is empty counts as not needing the add-on.
    return if (abi.isEmpty()) {
      false
    } else {
      containsLegacyAbi(abi)
    }
  }

  fun containsLegacyAbi(abi: Set<String>): Boolean {
    // Example: {"arm64-v8a", "armeabi-v7a"} returns true; {"arm64-v8a"} alone returns false.
    val legacyAbi = listOf("armeabi", "armeabi-v7a", "mips", "x86")
    for (name in abi) {
      if (name in legacyAbi) {
        return true
      }
    }
    return false
  }

  /**
   * 判断指定的包名是否已安装。
   */
  fun isAppInstalled(pkgName: String): Boolean {
    // Any exception from VirtualCore is reported as not installed.
    return try {
      VirtualCore.get().isAppInstalled(pkgName)
    } catch (e: Exception) {
      false
    }
  }

  fun launchApp(context: Context, pkgName: String): Boolean {
    val appInfo = AppInfo()
    appInfo.pkgName = pkgName
    return if (ensureAddOn(context, appInfo)) {
      LaunchManager.get().launch(0, pkgName, false)
    } else {
      false
    }
  }

  fun getAppIcon(context: Context, pkgName: String): Drawable? {
    return try {
      // For a package that is not installed, the !! throws, is caught and logged, and null is
      // returned; getAppLabel works the same way.
      VirtualCore.get().getInstalledAppInfo(pkgName, 0)!!.getApplicationInfo(0).loadIcon(context.packageManager)
    } catch (e: Exception) {
      Logger.printError(e)
      null
    }
  }

  fun getAppLabel(context: Context, pkgName: String): String? {
    return try {
      VirtualCore.get().getInstalledAppInfo(pkgName, 0)!!.getApplicationInfo(0).loadLabel(context.packageManager).toString()
    } catch (e: Exception) {
      Logger.printError(e)
      null
    }
  }

  fun deleteTempApk(context: Context) {
    val src = File(context.filesDir, tempApkName)
    if (src.exists()) {
      src.delete()
    }
  }

  fun hasInstalled32BitApp(): Boolean {
    // Example: primary "armeabi-v7a" with secondary "arm64-v8a" counts. An app whose secondary ABI
    // is null never counts, whatever its primary.
    return VirtualCore.get().getInstalledApps(0).any {
      it.primaryCpuAbi != null && it.secondaryCpuAbi != null && "arm64-v8a" != it.primaryCpuAbi
    }
  }

}
