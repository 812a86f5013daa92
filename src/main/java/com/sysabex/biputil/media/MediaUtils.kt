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
}
