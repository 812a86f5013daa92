package o

import android.media.MediaMetadataRetriever

/** Reads a video's metadata (MediaMetadataRetriever); a file it cannot read throws (IllegalArgumentException). */
class OutputVideoCalculator {
    fun getMetadata(path: String): VideoMetadata {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            fun number(key: Int) = retriever.extractMetadata(key)?.toLongOrNull() ?: 0L
            VideoMetadata(
                number(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH).toInt(),
                number(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT).toInt(),
                number(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION).toInt(),
                number(MediaMetadataRetriever.METADATA_KEY_DURATION),
                number(MediaMetadataRetriever.METADATA_KEY_BITRATE).toInt(),
            )
        } finally {
            retriever.release()
        }
    }

    /**
     * The longest part of the video a page may keep, ms: the whole video (its [duration], else its file's length);
     * no size limit reaches the page. 0 when neither is known.
     */
    fun getMaxDuration(path: String?, fileSize: Long, duration: Long): Long = when {
        duration > 0 -> duration
        path.isNullOrEmpty() -> 0
        else -> try { getMetadata(path).durationMs } catch (e: RuntimeException) { 0 }
    }
}
