/*
 * Routes video-ad requests and play-time reports from virtualized app processes to the main
 * process. In the main process an ad is launched directly on the host's current activity. In other
 * processes connectHost fetches a VaHostService binder through a content provider call, and calls
 * go over that binder. If the connection fails, the null result makes these calls do nothing.
 */
package com.hy.gb.happyplanet.va

import android.content.ContentProviderClient
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import com.hy.common.Logger
import com.hy.gb.happyplanet.utils.ProcessUtils
import com.hy.hook.ad.VideoAdCallback
import com.lody.virtual.client.core.VirtualCore
import host.VaHostService
import host.VideoAdListeners
import videoad.VideoAdLauncher
import kotlin.jvm.JvmStatic

object VaHostClient {

  const val authoritySuffix = ".va_host"
  const val CONNECT_METHOD = "connect_host"
  const val BINDER_KEY = "va_host"

  @JvmStatic
  fun showVideoAd(context: Context, isReadyNeeded: Boolean, isRewardAd: Boolean, videoAdCallback: VideoAdCallback? = null) {
    if (ProcessUtils.isMainProcess(context)) {
      // Relies on the host callback being a VaAppCallback with a current activity; the !! throws
      // otherwise.
      val activity = (VirtualCore.get().hostCallback() as VaAppCallback).currentActivity()
      VideoAdLauncher.launch(activity!!, isRewardAd, videoAdCallback)
    } else {
      // 判断是否横屏，横竖屏的广告位不同
      val isLandscape = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
      // The stub carries onAdEnd back across processes to the caller's optional callback.
      connectHost(context)?.showVideoAd(context.packageName, isReadyNeeded, isLandscape, isRewardAd, object : VideoAdListeners.Stub() {
        override fun onAdEnd(isDisplayed: Boolean) {
          videoAdCallback?.onAdEnd(isDisplayed)
        }
      })
    }
  }

  /**
   * 调用此方法才能与主进程沟通
   */
  fun connectHost(context: Context): VaHostService? {
    var client: ContentProviderClient? = null
    return try {
      // The authority is fixed to the main app's package plus authoritySuffix, so every process
      // reaches the same host provider.
      val videoAdUri = Uri.parse("content://com.hy.gb.happyplanet.mkly$authoritySuffix")
      client = context.contentResolver.acquireUnstableContentProviderClient(videoAdUri)
      val bundle = client?.call(CONNECT_METHOD, null, null)
      // A missing client or bundle yields a null binder; asInterface then returns null, as do the
      // logged failures.
      VaHostService.Stub.asInterface(bundle?.getBinder(BINDER_KEY))
    } catch (e: Throwable) {
      Logger.printError(e)
      null
    } finally {
      // The client is closed on every path, success or failure.
      closeClient(client)
    }
  }

  fun reportAppDuration(context: Context, duration: Long) {
    connectHost(context)?.postVaAppDuration(context.packageName, duration)
  }

  fun closeClient(client: ContentProviderClient?) {
    try {
      client?.close()
    } catch (e: Exception) {
      Logger.printError(e)
    }
  }

}
