/*
 * Downloads a file over one shared OkHttp client into the "pictures" cache folder.
 * downNetworkImage builds the request and enqueues it. The response goes to save, which streams it
 * to disk and reports progress. Every error path ends in failed. Each outcome calls both sets of
 * listener methods, so a listener can implement either set.
 */
package com.dravevel.resource.resource.investigation.utils

import com.dravevel.baselib.base.BaseApplication
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

/** Downloads pictures into the app's cache. */
object DownLoadFileUtil {

    /**
     * How a download goes. Callers take either set: download (file, progress, failure) or save
     * (success, failure, complete); both are told. Called on a background thread.
     */
    interface DownImageListener {
        /**
         * Empty default bodies let an implementation override only the callbacks it needs.
         */
        fun onDownloadSuccess(file: File) {}
        fun onDownloading(progress: Int) {}
        fun onDownloadFailed(errorMessage: String) {}
        fun onSaveSuccess() {}
        fun onSaveFailure(e: Throwable?) {}
        fun onSaveComplete(success: Boolean) {}
    }

    /**
     * One client for all downloads, so calls share its connection pool and threads.
     */
    private val client = OkHttpClient()

    /** Saves the picture at url as cache/pictures/<its file name>. */
    fun downNetworkImage(url: String, listener: DownImageListener) {
        // An invalid URL makes the builder throw; this failure is reported at once on the calling
        // thread, not in the background.
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            failed(listener, e)
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                failed(listener, e)
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // use closes the response, and its body, whether save returns or throws.
                    response.use { save(it, listener) }
                } catch (e: IOException) {
                    failed(listener, e)
                }
            }
        })
    }

    private fun save(response: Response, listener: DownImageListener) {
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            // A non-2xx status or a missing body becomes an IOException, so it reaches failed
            // through the catch in onResponse.
            throw IOException("HTTP " + response.code())
        }
        val dir = File(BaseApplication.context.cacheDir, "pictures")
        dir.mkdirs()
        // Uses the last non-empty path segment; ".../img/a.png" gives "a.png", and a URL with no
        // path gives "picture". A file with the same name is overwritten.
        val name = response.request().url().pathSegments().lastOrNull { it.isNotEmpty() } ?: "picture"
        val file = File(dir, name)
        // contentLength is -1 when the length is unknown, in which case no progress is reported.
        val total = body.contentLength()
        var done = 0L
        body.byteStream().use { input ->
            file.outputStream().use { output ->
                val buffer = ByteArray(8192)
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    output.write(buffer, 0, n)
                    done += n
                    // After 4096 of 8192 bytes the listener receives 50.
                    if (total > 0) listener.onDownloading((done * 100 / total).toInt())
                }
            }
        }
        // Success is reported only after both streams are closed, so the file is complete when the
        // listener sees it.
        listener.onDownloadSuccess(file)
        listener.onSaveSuccess()
        listener.onSaveComplete(true)
    }

    private fun failed(listener: DownImageListener, e: Exception) {
        // Some exceptions carry no message, so toString is the fallback text.
        listener.onDownloadFailed(e.message ?: e.toString())
        listener.onSaveFailure(e)
        listener.onSaveComplete(false)
    }
}
