/*
 * Works out whether a gallery video must be cut to fit its size limit, running the estimate on the
 * io dispatcher. It returns a start-to-end pair in microseconds beginning at zero, or null when
 * the video already fits or no allowance was computed.
 */
package com.sysabex.bip.ui.chat.camera

import com.sysabex.bipvideo.entity.VideoQuality
import com.sysabex.bipvideo.impl.VideoDurationCalculator
import com.sysabex.interactors.SuspendInteractor
import com.sysabex.biputil.AppDispatchers
import dagger.Lazy as LazyProvider
import common.TrimRangeParams
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

class VideoTrimRangeInteractor(
    private val ioDispatcher: AppDispatchers,
    private val editorProvider: LazyProvider<VideoDurationCalculator>
) : SuspendInteractor<TrimRangeParams, Pair<Long, Long>?>() {

    override suspend fun doWork(params: TrimRangeParams): Pair<Long, Long>? {
        return withContext(ioDispatcher.io) {
            calculateTrimRange(params)
        }
    }

    private suspend fun calculateTrimRange(trim: TrimRangeParams): Pair<Long, Long>? {
        val item = trim.item
        return with(editorProvider.get()) {
            // Estimates the longest duration fitting sizeLimit, using 1080p instead of the given
            // quality when forceHighQuality is set.
            val newDuration = getMaxAllowedDuration(
                item.resolvePath(),
                item.sizeLimit,
                item.fileSize,
                if (trim.forceHighQuality) VideoQuality.QUALITY_1080P else trim.quality
            )
            // Compares whole seconds, so 14500 ms allowed against a 14900 ms video gives 14 vs 14
            // and no trim.
            if (newDuration != -1L && newDuration / 1000L < item.duration / 1000L) {
                0L to TimeUnit.MILLISECONDS.toMicros(newDuration)
            } else null
        }
    }
}
