/*
 * Backs the video screen with a trim feature flag read once, a duration formatter and video
 * metadata cached for the last requested path. The metadata lazy value and currentPath work as a
 * pair: the path is set first, then the cached value is read or rebuilt.
 */
package com.sysabex.bip.ui.chat.gallery.selected.fragments

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.sysabex.biputil.BiPSynchronizedLazy
import com.sysabex.biputil.DeviceFeatureHelper
import o.OutputVideoCalculator
import o.VideoMetadata
import java.util.Locale
import java.util.concurrent.TimeUnit

class VideoMediaViewModel(
    savedStateHandle: SavedStateHandle,
    private val deviceFeatureHelper: DeviceFeatureHelper,
    val outputVideoCalculator: OutputVideoCalculator
) : ViewModel() {
    val isTrimEnabled: Lazy<Boolean> = lazy {
        deviceFeatureHelper.isFeatureEnabled(DeviceFeatureHelper.Feature.VIDEO_TRIM)
    }

    /**
     * Splits millis into hours, minutes, seconds and leftover millis; e.g. 3723456 gives
     * "01:02:03.456", while 75250 without forced hours gives "01:15.250".
     */
    fun formatTime(millis: Long, isForceHoursEnabled: Boolean): String {
        var durationMillis = millis
        val durationSeconds = TimeUnit.MILLISECONDS.toSeconds(durationMillis)
        durationMillis -= TimeUnit.SECONDS.toMillis(durationSeconds)

        val hours = TimeUnit.SECONDS.toHours(durationSeconds)
        val minutes = TimeUnit.SECONDS.toMinutes(durationSeconds - TimeUnit.HOURS.toSeconds(hours))
        val seconds = durationSeconds - TimeUnit.HOURS.toSeconds(hours) - TimeUnit.MINUTES.toSeconds(minutes)

        return if (isForceHoursEnabled || hours > 0) {
            String.format(Locale.ROOT, "%02d:%02d:%02d.%03d", hours, minutes, seconds, durationMillis)
        } else {
            String.format(Locale.ROOT, "%02d:%02d.%03d", minutes, seconds, durationMillis)
        }
    }

    /**
     * The loader reads currentPath only when it runs, so getVideoMetadata updates currentPath
     * before reading value.
     */
    private val videoMetadata: BiPSynchronizedLazy<VideoMetadata> =
        BiPSynchronizedLazy({
            outputVideoCalculator.getMetadata(currentPath ?: "")
        }, null)

    private var currentPath: String? = null

    /** The video's length and file size for the trim bar's size estimate; null when its length is unknown. */
    fun getMetadata(path: String): common.MediaMetadata? {
        val metadata = getVideoMetadata(path)
        // The size comes from File.length, which is 0 for a file that does not exist.
        return if (metadata.durationMs <= 0) null else common.MediaMetadata(metadata.durationMs, java.io.File(path).length())
    }

    fun getVideoMetadata(path: String): VideoMetadata {
        // A new path drops the cached metadata; repeated calls with the same path reuse it.
        if (currentPath != path) {
            currentPath = path
            videoMetadata.reset()
        }
        return videoMetadata.value
    }

    companion object {
        /**
         * Shortest trim range allowed, 3000 ms.
         */
        @JvmField
        val MIN_TIME_LIMIT = TimeUnit.SECONDS.toMillis(3L)
    }
}
