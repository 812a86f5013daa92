/*
 * Builds a DownloadManager request for the URL that saves the file under the given name in the
 * public Downloads folder, with a notification shown during and after the download, then hands the
 * request to the listener.
 */
package com.sysabex.biputil

import android.app.DownloadManager
import android.net.Uri
import android.os.Environment

private class BipWebViewDownloadCommand(
    private val url: String,
    private val listener: BipWebViewDownloadListener,
    private val fileName: String
) : () -> Unit {
    override fun invoke() {
        val request = DownloadManager.Request(Uri.parse(url))
        val name = this.fileName
        request?.run {
            allowScanningByMediaScanner()
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name)
            // The listener, not this command, decides how the request is enqueued.
            listener.enqueue(this)
        }
    }
}
