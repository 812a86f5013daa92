package com.sysabex.biputil

import android.app.DownloadManager
import android.content.Context

/** Downloads a web view's file through the system DownloadManager of [context]. */
class BipWebViewDownloadListener(val context: Context?) {

    /** Hands the finished request to the DownloadManager; its id, or -1 without a context. */
    fun enqueue(request: DownloadManager.Request): Long =
        (context?.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager)?.enqueue(request) ?: -1L
}
