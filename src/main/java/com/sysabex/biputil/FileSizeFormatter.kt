package com.sysabex.biputil

import java.util.Locale

/** Byte counts as people read them (1024-based: B, KB, MB, GB, TB). */
object FileSizeFormatter {
    private val units = arrayOf("B", "KB", "MB", "GB", "TB")

    /** The app's folders (the wallpaper cropper's output folder). */
    @JvmField
    val storage = common.StorageDirectories

    @JvmStatic
    fun getInstance(): FileSizeFormatter = this

    /** The same folders under the names the chat import reads. */
    val fileStorage: common.StorageDirectories get() = storage
    val directories: common.StorageDirectories get() = storage

    /** Deletes a file, or a folder with all it holds; true when nothing is left. */
    fun delete(file: java.io.File): Boolean = file.deleteRecursively()

    /** A small jpeg of the video's first frame, kept in the app's cache (an empty file when no frame can be read). */
    fun getMiniThumbnailForVideo(id: Long, context: android.content.Context, path: String, keep: Boolean): java.io.File {
        val target = java.io.File(context.cacheDir, "thumb_${java.io.File(path).nameWithoutExtension}_$id.jpg")
        val frame = try {
            android.media.MediaMetadataRetriever().run {
                try { setDataSource(path); getFrameAtTime(0) } finally { release() }
            }
        } catch (e: RuntimeException) {
            null
        }
        java.io.FileOutputStream(target).use { out -> frame?.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out) }
        return target
    }

    /** [format] under the name the document lists call. */
    @JvmStatic
    fun formatFileSize(bytes: Long): String = format(bytes)

    /** [format] under the name the chat import calls. */
    fun formatSize(bytes: Long): String = format(bytes)

    @JvmStatic
    fun format(bytes: Long): String {
        var value = bytes.toDouble()
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return if (unit == 0) "$bytes B" else String.format(Locale.US, "%.1f %s", value, units[unit])
    }
}
