package com.sysabex.biputil.media

import java.io.File

/** A media file on the device. */
class MediaFile(@JvmField val file: File) {
    /** The file's name without its extension ("IMG_1.png" -> "IMG_1"). */
    fun getFileName(): String = file.nameWithoutExtension

    /** The file's uri (file scheme), null for an empty path. */
    val uri: android.net.Uri? get() = if (file.path.isEmpty()) null else android.net.Uri.fromFile(file)

    /** The file's path. */
    val path: String get() = file.path
}
