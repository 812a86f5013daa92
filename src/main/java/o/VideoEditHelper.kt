package o

import android.content.Context
import com.sysabex.bipvideo.implExt.VideoEditedInfo

/** Makes a video's edit info (the part kept, in µs) from its file's metadata. */
class VideoEditHelper private constructor() {
    /** The video's metadata; null when the file cannot be read. */
    fun getVideoInfo(context: Context, path: String?): VideoMetadata? =
        if (path.isNullOrEmpty()) null else try { OutputVideoCalculator().getMetadata(path) } catch (e: RuntimeException) { null }

    /** The edit info for [path] kept from [startTimeUs] to [endTimeUs], at the video's own size and bit rate. */
    fun createEditedInfo(info: VideoMetadata, path: String?, startTimeUs: Long, endTimeUs: Long, isBipVideo: Boolean) =
        VideoEditedInfo(path, null).apply {
            startTime = startTimeUs
            endTime = endTimeUs
            rotationValue = info.rotation
            originalWidth = info.width
            originalHeight = info.height
            resultWidth = info.width
            resultHeight = info.height
            bitrate = info.bitrate
            totalTime = endTimeUs - startTimeUs
            this.isBipVideo = isBipVideo
        }

    companion object {
        private val instance = VideoEditHelper()

        @JvmStatic
        fun getInstance(): VideoEditHelper = instance
    }
}
