/*
 * Implements only the download outcomes of DownImageListener and writes each to the Timber log.
 */
package com.dravevel.resource.resource.investigation.ui

import com.dravevel.resource.resource.investigation.utils.DownLoadFileUtil
import timber.log.Timber
import java.io.File

/** Logs how the download of a login picture ended. */
class PicDownloadListener : DownLoadFileUtil.DownImageListener {

    override fun onDownloadSuccess(file: File) {
        Timber.d("login picture saved: %s", file)
    }

    /**
     * Called with the exception's message, or with its toString when there is no message.
     */
    override fun onDownloadFailed(errorMessage: String) {
        Timber.e("login picture failed: %s", errorMessage)
    }
}
