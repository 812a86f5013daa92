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
