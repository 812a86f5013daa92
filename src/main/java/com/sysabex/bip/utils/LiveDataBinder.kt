package com.sysabex.bip.utils

import android.content.Context
import java.util.concurrent.TimeUnit

/** Texts the screens bind to their views. */
object LiveDataBinder {
    private val videoInfos = java.util.concurrent.ConcurrentHashMap<String, com.sysabex.bip.util.media.entity.VideoInfo>()

    /** A video's size and rotation from its file's metadata ([uri]: a file uri or a path), kept once read; null when unreadable. */
    @JvmStatic
    fun getVideoInfo(uri: String): com.sysabex.bip.util.media.entity.VideoInfo? = videoInfos[uri] ?: try {
        val retriever = android.media.MediaMetadataRetriever()
        try {
            retriever.setDataSource(android.net.Uri.parse(uri).path ?: uri)
            fun read(key: Int) = retriever.extractMetadata(key)?.toIntOrNull()
            val width = read(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            val height = read(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            if (width == null || height == null) null
            else com.sysabex.bip.util.media.entity.VideoInfo(width, height,
                read(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION) ?: 0).also { videoInfos[uri] = it }
        } finally {
            retriever.release()
        }
    } catch (e: RuntimeException) {
        null
    }

    /** A video's edit info as the messages table stores it in the media url. */
    @JvmStatic
    fun serialize(info: com.sysabex.bipvideo.implExt.VideoEditedInfo): String = info.serialize()

    /** The app's settings. */
    @JvmStatic
    fun getPreferences(): android.content.SharedPreferences =
        com.sysabex.biputil.PreferenceHelper.getPreferences(com.sysabex.bip.AppContextHolder.context)

    /** A group's time (ms) as the user reads it: "90 min" → "1 h 30 min", under an hour "45 min". */
    @JvmStatic
    fun formatGroupTimeDiff(diff: Long, context: Context): String {
        val minutes = TimeUnit.MILLISECONDS.toMinutes(diff)
        return when {
            minutes < 60 -> "$minutes min"
            minutes % 60 == 0L -> "${minutes / 60} h"
            else -> "${minutes / 60} h ${minutes % 60} min"
        }
    }

    /** A group time option's text: 0 is no end, else whole months (31 days), days or hours. */
    @JvmStatic
    fun formatDuration(durationMillis: Long, context: Context): String {
        val hours = TimeUnit.MILLISECONDS.toHours(durationMillis)
        return when {
            durationMillis == 0L -> context.getString(com.sysabex.bip.R.string.time_unlimited)
            hours >= 24 * 31 -> context.getString(com.sysabex.bip.R.string.time_months, hours / (24 * 31))
            hours >= 24 -> context.getString(com.sysabex.bip.R.string.time_days, hours / 24)
            else -> context.getString(com.sysabex.bip.R.string.time_hours, hours)
        }
    }
}
