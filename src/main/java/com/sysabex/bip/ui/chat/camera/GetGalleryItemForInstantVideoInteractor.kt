/*
 * Builds a CustomGalleryItem for an instant video from the params' uri and returns it wrapped in a
 * Result. First the path is resolved and a media-store id is looked up. Then
 * VideoTrimRangeInteractor picks a trim range under the size limit, VideoEditInfoCalculator turns
 * that range into edit info, and the mapped info is stored on the item. A missing edit info or an
 * estimated size above the limit yields a failure; otherwise the item's start time is set and it
 * succeeds. Every collaborator is fetched from its lazy provider at the point of use.
 */
package com.sysabex.bip.ui.chat.camera

import android.content.Context
import com.sysabex.bip.mediaedit.model.CustomGalleryContentType
import com.sysabex.bip.mediaedit.model.CustomGalleryItem
import com.sysabex.bip.mediastore.MediaStoreProvider
import com.sysabex.bip.ui.chat.media.domain.exceptions.VideoSizeLimitException
import com.sysabex.bipvideo.entity.VideoQuality
import common.GalleryVideoUtils
import common.InstantVideoParams
import common.LazyProvider
import common.Logger
import common.MediaPathResolver
import common.MediaStoreIdLookup
import common.TrimRangeParams
import common.VideoEditInfoCalculator
import common.VideoEditParams
import common.VideoEditedInfoMapper
import common.VideoSizeLimitConfig
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlinx.coroutines.rx2.await

private const val TAG = "SendInstantVideoVM"

class GetGalleryItemForInstantVideoInteractor(
    private val context: Context,
    private val videoSizeLimitProvider: LazyProvider<VideoSizeLimitConfig>,
    private val mediaStoreProvider: LazyProvider<MediaStoreProvider>,
    private val videoEditorProvider: LazyProvider<VideoEditInfoCalculator>,
    private val trimInteractorProvider: LazyProvider<VideoTrimRangeInteractor>,
    private val editedInfoMapperProvider: LazyProvider<VideoEditedInfoMapper>
) {
    suspend operator fun invoke(params: InstantVideoParams): Result<CustomGalleryItem> {
        val path = MediaPathResolver.resolve(context, params.uri, TAG).await()
        // Suspends until the lookup emits the media-store id for the resolved path.
        val inLocal = Single.create<Long>(MediaStoreIdLookup(path, true, context, 5))
            .await()
        val maxVideoSizeBytes = videoSizeLimitProvider.get().maxVideoSizeBytes()

        // a lookup result of -1 falls back to the current time as the item id
        val hasMediaId = inLocal == null || inLocal != -1L
        if (hasMediaId) {
            mediaStoreProvider.get().refresh(3)
        }

        val item = CustomGalleryItem(
            (if (hasMediaId) inLocal else System.currentTimeMillis())!!,
            CustomGalleryContentType.TYPE_INSTANT_VIDEO,
            params.uri,
            params.uri
        )
        item.isInstantVideo = true
        // Must be set before the trim step, which reads sizeLimit to work out how long the video
        // may be.
        item.sizeLimit = maxVideoSizeBytes
        item.thumbnailTimeMs = 100

        // Non-null only when the item's path differs from its original path.
        val controlPathFile = if (item.originalPath != item.path) item.path else null
        val quality = VideoQuality.QUALITY_360P
        // Duration before any trim; it is only shortened further down.
        val duration = item.duration
        val param = TrimRangeParams(item, false, quality)
        val cropRange = trimInteractorProvider.get().doWork(param)

        // A null range means no trim and becomes the -1 pair; otherwise it is start and end in
        // microseconds, e.g. a 15000 ms allowance gives (0, 15000000).
        val (cropRangeNotControlledUs, cropRangeUs) = cropRange ?: Pair(-1L, -1L)

        val maxQuality = listOf(VideoQuality.QUALITY_480P, VideoQuality.QUALITY_360P)
        val fillWidth = false

        val p = VideoEditParams(
            params.uri,
            quality,
            cropRangeNotControlledUs,
            cropRangeUs,
            maxQuality,
            duration,
            controlPathFile,
            fillWidth
        )
        val videoEditedInfo = videoEditorProvider.get().calculate(p)
        if (videoEditedInfo == null) {
            return Result.failure(IllegalStateException("videoEditedInfo is null for uri: ${params.uri}"))
        }
        item.editInfo = with(editedInfoMapperProvider.get()) {
            map(videoEditedInfo)
        }

        if (videoEditedInfo.isTrimmed()) {
            // Duration becomes the range length in milliseconds, e.g. (15000000 - 0) / 1000 =
            // 15000, clamped at zero.
            item.updateDuration(max((cropRangeUs - cropRangeNotControlledUs) / 1000, 0L))
        }

        // A limit of zero or less turns the size check off.
        if (maxVideoSizeBytes > 0) {
            val videoFileSize = videoEditedInfo.getEstimatedSize()
            if (videoFileSize > maxVideoSizeBytes) {
                Logger.log(
                    TAG,
                    "throw new VideoSizeLimitException: ${params.uri}" +
                        ", maxVideoSizeBytes = $maxVideoSizeBytes" +
                        ", videoFileSize = $videoFileSize"
                )
                // The failure carries the built item.
                return Result.failure(VideoSizeLimitException(item))
            }
        }

        val thumbnailTimeMs = item.thumbnailTimeMs
        if (thumbnailTimeMs >= 0) {
            // The 100 ms set above converts to 100000 µs here and is passed with the flag true;
            // the later branches run only for a negative thumbnail time.
            GalleryVideoUtils.setVideoStartTime(
                item,
                TimeUnit.MILLISECONDS.toMicros(thumbnailTimeMs.toLong()),
                true
            )
        } else if (cropRangeNotControlledUs > 0 && item.originalPath == item.path) {
            // Starts at the crop start when one is set and both paths match; otherwise a matching
            // path starts at zero.
            GalleryVideoUtils.setVideoStartTime(
                item,
                cropRangeNotControlledUs,
                false
            )
        } else if (item.originalPath == item.path) {
            GalleryVideoUtils.setVideoStartTime(
                item,
                0L,
                false
            )
        }
        return Result.success(item)
    }
}
