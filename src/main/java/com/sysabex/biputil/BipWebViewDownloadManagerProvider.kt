/*
 * Gets the system DownloadManager through the listener's context; if that context is null, the
 * cast throws.
 */
package com.sysabex.biputil

import android.app.DownloadManager
import android.content.Context

private class BipWebViewDownloadManagerProvider(private val listener: BipWebViewDownloadListener) : () -> DownloadManager {
    override fun invoke(): DownloadManager {
        return listener.context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }
}
