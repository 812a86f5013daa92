package com.sysabex.biputil.media

import java.io.File

/** A media file on the device. */
class MediaFile(@JvmField val file: File) {
    /** The file's name without its extension ("IMG_1.png" -> "IMG_1"). */
    fun getFileName(): String = file.nameWithoutExtension

    /** The file's path. */
    val path: String get() = file.path
}
