package com.sysabex.bip.utils

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/** File helpers of the pickers' lists. */
object FileUtils {
    /** A running count the list adapters read as they bind. */
    @JvmField
    val counter = AtomicInteger()

    /** The shown name of the file at [uri]: the provider's display name, else the path's last part (null without one). */
    @JvmStatic
    fun getFileName(context: Context, uri: Uri): String? {
        if (uri.scheme == "content") {
            try {
                context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                    if (it.moveToFirst() && !it.isNull(0)) return it.getString(0)
                }
            } catch (e: RuntimeException) {
                com.sysabex.bip.logger.AppLogger.error("FileUtils", "file name ex:", e)
            }
        }
        return uri.path?.let { File(it).name }
    }
}
