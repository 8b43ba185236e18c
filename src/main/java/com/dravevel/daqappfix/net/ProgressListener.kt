package com.dravevel.daqappfix.net

/** Download progress: bytes read so far, the total (-1 when unknown) and whether it is done. */
interface ProgressListener {
    fun onProgress(bytesRead: Long, contentLength: Long, done: Boolean)
}
