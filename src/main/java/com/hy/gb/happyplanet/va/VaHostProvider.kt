package com.hy.gb.happyplanet.va

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.hy.gb.happyplanet.event.events.GamePlayTimeEvent
import com.hy.hook.ad.VideoAdCallback
import host.VaHostService
import host.VideoAdListeners
import java.util.concurrent.ConcurrentHashMap
import videoad.VideoAdLauncher

/**
 * The host's end of VaHostClient, at content://com.hy.gb.happyplanet.mkly.va_host: its
 * "connect_host" call answers the host's VaHostService binder under "va_host". Games in virtual
 * processes use it to have the host show a video ad and to report how long they were played.
 */
class VaHostProvider : ContentProvider() {

    private val hostService = object : VaHostService.Stub() {

        /**
         * The ad is loaded when VaAdActivity starts, within its time limit, so isReadyNeeded
         * changes nothing here: an ad that does not load reports false.
         */
        override fun showVideoAd(
            pkgName: String,
            isReadyNeeded: Boolean,
            isLandscape: Boolean,
            isRewardAd: Boolean,
            listener: VideoAdListeners
        ) {
            VideoAdLauncher.launch(context!!, pkgName, isLandscape, isRewardAd) { listener.onAdEnd(it) }
        }

        override fun postVaAppDuration(pkgName: String, duration: Long) {
            GamePlayTimeEvent(pkgName, duration).emit()
        }
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (method != VaHostClient.CONNECT_METHOD) {
            return super.call(method, arg, extras)
        }
        return Bundle().apply { putBinder(VaHostClient.BINDER_KEY, hostService) }
    }

    override fun onCreate(): Boolean = true

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = 0

    /**
     * Video-ad callbacks waiting for VaAdActivity's result, by the hash that went out in its
     * intent. Each result is delivered once; a hash with no waiting callback is ignored.
     */
    class Callbacks {

        private val pending = ConcurrentHashMap<Int, VideoAdCallback>()

        fun register(callback: VideoAdCallback): Int {
            val hash = System.identityHashCode(callback)
            pending[hash] = callback
            return hash
        }

        fun deliverResult(hash: Int, result: Boolean) {
            pending.remove(hash)?.onAdEnd(result)
        }
    }

    companion object {
        val callbacks = Callbacks()
    }
}
