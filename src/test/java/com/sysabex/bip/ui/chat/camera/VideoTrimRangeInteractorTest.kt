package com.sysabex.bip.ui.chat.camera

import android.media.MediaMetadataRetriever
import com.sysabex.bip.mediaedit.model.CustomGalleryItem
import com.sysabex.bip.ui.chat.gallery.CustomGalleryContentType
import com.sysabex.bipvideo.entity.VideoQuality
import com.sysabex.bipvideo.impl.VideoDurationCalculator
import com.sysabex.biputil.AppDispatchers
import common.TrimRangeParams
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaMetadataRetriever

/**
 * The trim range an instant video is sent with, asked as the instant-video step asks it: a 20 s 1080x1920 video of
 * 20 MB (1000 bytes a millisecond) under a size limit.
 */
@RunWith(RobolectricTestRunner::class)
class VideoTrimRangeInteractorTest {

    private val path = "/sdcard/DCIM/clip.mp4"
    private val interactor = VideoTrimRangeInteractor(AppDispatchers(), dagger.Lazy { VideoDurationCalculator() })

    private fun video(sizeLimit: Long, filePath: String = path) =
        CustomGalleryItem(1L, CustomGalleryContentType.TYPE_VIDEO, filePath, filePath).apply {
            sizeBytes = 20_000_000
            durationMillis = 20_000
            this.sizeLimit = sizeLimit
        }

    init {
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1080")
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1920")
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "20000")
    }

    @Test
    fun aVideoOverTheLimitIsTrimmedToWhatFitsInTheQuality() = runBlocking {
        // At 360p the picture shrinks to a third a side: 1 MB holds 9 s.
        assertEquals(0L to 9_000_000L, interactor.doWork(TrimRangeParams(video(1_000_000), false, VideoQuality.QUALITY_360P)))
        // Forced to 1080p the picture keeps its size: 1 MB holds 1 s.
        assertEquals(0L to 1_000_000L, interactor.doWork(TrimRangeParams(video(1_000_000), true, VideoQuality.QUALITY_360P)))
    }

    @Test
    fun noRangeWhenTheVideoFitsOrCannotBeRead() = runBlocking {
        // 30 MB at 1080p holds 30 s, more than the video's 20 s.
        assertNull(interactor.doWork(TrimRangeParams(video(30_000_000), true, VideoQuality.QUALITY_360P)))
        // No limit, and a file whose metadata cannot be read: no range (-1).
        assertNull(interactor.doWork(TrimRangeParams(video(0), false, VideoQuality.QUALITY_360P)))
        assertNull(interactor.doWork(TrimRangeParams(video(1_000_000, "/sdcard/missing.mp4"), false, VideoQuality.QUALITY_360P)))
    }
}
