package com.hy.network

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

/**
 * Downloads a URL to a file over [HttpClient], reporting progress in percent as it changes (only
 * when the server tells the length). The body goes to a ".tmp" file beside the target, renamed
 * when complete, so a file at the target path is always a whole download and a failed one leaves
 * none.
 */
class DownloadTask {

    var onProgress: ((Int) -> Unit)? = null

    fun setProgressListener(listener: (Int) -> Unit): DownloadTask {
        onProgress = listener
        return this
    }

    suspend fun download(context: Context, url: String, path: String): DownloadResult = withContext(Dispatchers.IO) {
        val target = File(path)
        val partial = File("$path.tmp")
        try {
            HttpClient.client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    return@withContext DownloadResult(false, "下载失败: HTTP ${response.code()}")
                }
                val total = body.contentLength()
                var done = 0L
                var percent = -1
                body.byteStream().use { input ->
                    partial.outputStream().use { output ->
                        val buffer = ByteArray(BUFFER_SIZE)
                        var count = input.read(buffer)
                        while (count != -1) {
                            output.write(buffer, 0, count)
                            done += count
                            if (total > 0 && (done * 100 / total).toInt() != percent) {
                                percent = (done * 100 / total).toInt()
                                onProgress?.invoke(percent)
                            }
                            count = input.read(buffer)
                        }
                    }
                }
                target.delete()
                if (!partial.renameTo(target)) {
                    partial.delete()
                    return@withContext DownloadResult(false, "保存文件失败")
                }
                DownloadResult(true)
            }
        } catch (e: Exception) {
            partial.delete()
            DownloadResult(false, e.message ?: e.toString())
        }
    }

    private companion object {
        const val BUFFER_SIZE = 8 * 1024
    }
}

/** What a download came to; message says why it failed. */
data class DownloadResult(val success: Boolean, val message: String? = null)
