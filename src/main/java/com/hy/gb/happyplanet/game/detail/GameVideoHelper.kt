/*
 * Keeps at most one downloaded video per package under the app's files directory, and records
 * which url each file came from so that a repeat request for the same url is skipped. Download
 * progress and results are posted to downloadState for observers. clearCache removes the files and
 * the whole url record together.
 */
package com.hy.gb.happyplanet.game.detail

import com.google.gson.reflect.TypeToken
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.hy.network.DownloadTask
import com.hy.record.Record
import com.hy.record.RecordType
import util.FileUtils
import java.io.File
import java.util.HashMap

object GameVideoHelper {

    const val VIDEO_DIR_NAME = "game_video"
    val downloadState = MutableLiveData<GameVideoDownloadInfo>()

    // Maps package name to the url of the video cached for it.
    private val cacheRecord: Record<HashMap<String, String>> by lazy {
        Record<HashMap<String, String>>(
            RecordType.APK,
            "game_video_cache",
            object : TypeToken<HashMap<String, String>>() {}.type
        )
    }

    suspend fun cacheVideo(context: Context, pkgName: String, url: String) {
        if (isCached(pkgName, url)) return

        // A file from a different url, or from a download that never completed, is removed, and its
        // url record with it, before downloading anew.
        getCacheFile(context, pkgName).apply { if (exists()) delete() }
        cacheRecord.get()?.let { if (it.remove(pkgName) != null) cacheRecord.set(it) }

        val cacheFile = getCacheFile(context, pkgName)
        val downloader = DownloadTask()
        downloader.onProgress = { downloadState.postValue(GameVideoDownloadInfo(pkgName, false, false, it)) }
        val result = downloader.download(context, url, cacheFile.path)
        if (result.success) {
            // The url is recorded only after success, so a failed download is retried on the next
            // call.
            markCached(pkgName, url)
            downloadState.postValue(GameVideoDownloadInfo(pkgName, true, true, 100))
        } else {
            downloadState.postValue(GameVideoDownloadInfo(pkgName, true, false, 0))
        }
    }

    fun clearCache(context: Context) {
        FileUtils.deleteFile(getVideoDir(context))
        cacheRecord.set(null)
    }

    fun getCacheFile(context: Context, pkgName: String): File {
        return File(getVideoDir(context), pkgName)
    }

    fun getVideoDir(context: Context): File {
        return File(context.filesDir, VIDEO_DIR_NAME).apply {
            // Creates the directory on first use, so callers can write into the returned path.
            if (!exists()) mkdir()
        }
    }

    fun isCached(pkgName: String, url: String): Boolean {
        return cacheRecord.get()?.get(pkgName) == url
    }

    fun markCached(pkgName: String, url: String) {
        val cache = cacheRecord.get() ?: HashMap()
        cache[pkgName] = url
        cacheRecord.set(cache)
    }
}
