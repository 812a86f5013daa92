package com.sysabex.biputil.media

import android.net.Uri

/** Helpers for media paths and uris. */
object MediaUtils {

    /** True when the string already names a scheme (content://, file://, http://...), false for a plain file path. */
    @JvmStatic
    fun hasScheme(path: String?): Boolean = !path.isNullOrEmpty() && Uri.parse(path).scheme != null

    /** The media store collection of a media kind: 3 images, 6 videos, 0 audio, else files. */
    @JvmStatic
    fun getContentUri(mediaType: Int): Uri = when (mediaType) {
        3 -> android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        6 -> android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        0 -> android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        else -> android.provider.MediaStore.Files.getContentUri("external")
    }

    @JvmStatic
    fun getContentResolver(): android.content.ContentResolver = com.sysabex.bip.AppContextHolder.context.contentResolver

    /** Where a gallery copy of [fileName] goes: the shared folder of its kind (as [getContentUri]), in the app's folder. */
    @JvmStatic
    fun getTargetPath(mediaType: Int, fileName: String): java.io.File {
        val kind = when (mediaType) {
            3 -> android.os.Environment.DIRECTORY_PICTURES
            6 -> android.os.Environment.DIRECTORY_MOVIES
            0 -> android.os.Environment.DIRECTORY_MUSIC
            else -> android.os.Environment.DIRECTORY_DOCUMENTS
        }
        return java.io.File(java.io.File(android.os.Environment.getExternalStoragePublicDirectory(kind), "BiP"), fileName)
    }

    @JvmStatic
    fun fromPath(path: String): MediaFile = MediaFile(java.io.File(path))

    @JvmStatic
    fun fromFile(file: java.io.File): MediaFile = MediaFile(file)

    /** A media store entry (its display name as the file's name). */
    @JvmStatic
    fun fromUri(uri: Uri): MediaFile = MediaFile(java.io.File(uri.lastPathSegment.orEmpty())).also { it.contentUri = uri }

    /** The media kind of a MIME type, as [getContentUri] takes it: 3 images, 6 videos, 0 audio, 1 other files. */
    @JvmStatic
    fun getMediaType(mimeType: String?): Int = when {
        mimeType == null -> 1
        mimeType.startsWith("image/") -> 3
        mimeType.startsWith("video/") -> 6
        mimeType.startsWith("audio/") -> 0
        else -> 1
    }

    /** Copies [from] into [to] (a file, or a media store entry through the resolver); false when it failed. */
    @JvmStatic
    fun copy(from: MediaFile, to: MediaFile): Boolean = try {
        val target = to.contentUri?.let { getContentResolver().openOutputStream(it) } ?: java.io.FileOutputStream(to.file)
        target.use { out -> java.io.FileInputStream(from.file).use { it.copyTo(out) } }
        true
    } catch (e: java.io.IOException) {
        false
    }
}
