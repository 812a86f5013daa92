package com.sysabex.biputil.media

import android.webkit.MimeTypeMap
import java.io.File

/** What a media file is, from its path. */
object MediaResolver {
    /** A new entry named [fileName] in the media store collection of [mediaType] (MediaUtils.getContentUri); null if refused. */
    @JvmStatic
    fun createMediaUri(mediaType: Int, fileName: String): android.net.Uri? {
        val values = android.content.ContentValues()
        values.put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, fileName)
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(File(fileName).extension.lowercase())
            ?.let { values.put(android.provider.MediaStore.MediaColumns.MIME_TYPE, it) }
        return MediaUtils.getContentResolver().insert(MediaUtils.getContentUri(mediaType), values)
    }

    /** The MIME type its extension names, or null. */
    @JvmStatic
    fun getMimeType(file: File): String? =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())

    @JvmStatic
    fun fromPath(path: String): MediaFile = MediaFile(File(path))

    /** The media file a path or a file uri names. */
    @JvmStatic
    fun resolve(path: String): MediaFile =
        MediaFile(File(if (path.startsWith("file://")) android.net.Uri.parse(path).path ?: path else path))

    /** The file at [path]. */
    @JvmStatic
    fun fileFor(path: String): File = File(path)

    /** The whole file's bytes. */
    @JvmStatic
    fun readFile(file: File): ByteArray = file.readBytes()

    /** Copies [from] to [to] (its folders made); false when the copy fails. */
    @JvmStatic
    fun copyFile(from: String, to: String): Boolean = try {
        File(to).parentFile?.mkdirs()
        File(from).copyTo(File(to), overwrite = true)
        true
    } catch (e: java.io.IOException) {
        false
    }
}
