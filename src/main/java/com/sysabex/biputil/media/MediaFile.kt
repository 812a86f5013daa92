package com.sysabex.biputil.media

import java.io.File

/** A media file on the device: a file, or an entry of the media store ([contentUri]) that is written through the resolver. */
class MediaFile(@JvmField val file: File) {
    /** The media store entry this file is, when it is one (MediaUtils.fromUri). */
    @JvmField
    var contentUri: android.net.Uri? = null

    /** Its MIME type, from its extension. */
    val mimeType: String? get() = MediaResolver.getMimeType(file)

    fun exists(): Boolean = if (contentUri != null) true else file.exists()

    /** Removes the file, or the media store entry. */
    fun delete(): Boolean = contentUri?.let { MediaUtils.getContentResolver().delete(it, null, null) > 0 } ?: file.delete()

    /** The file's name without its extension ("IMG_1.png" -> "IMG_1"). */
    fun getFileName(): String = file.nameWithoutExtension

    /** The file's uri (file scheme), null for an empty path. */
    val uri: android.net.Uri? get() = if (file.path.isEmpty()) null else android.net.Uri.fromFile(file)

    /** The file's path. */
    val path: String get() = contentUri?.toString() ?: file.path
}
