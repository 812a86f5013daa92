package com.sysabex.biputil.media

import android.webkit.MimeTypeMap
import java.io.File

/** What a media file is, from its path. */
object MediaResolver {
    /** The MIME type its extension names, or null. */
    @JvmStatic
    fun getMimeType(file: File): String? =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())

    @JvmStatic
    fun fromPath(path: String): MediaFile = MediaFile(File(path))

    /** The file at [path]. */
    @JvmStatic
    fun fileFor(path: String): File = File(path)
}
