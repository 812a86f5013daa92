package o

/** What a video file says about itself: its frame size (as stored), rotation (degrees), length (ms) and bit rate (bit/s). */
data class VideoMetadata(
    val width: Int,
    val height: Int,
    val rotation: Int,
    val durationMs: Long,
    val bitrate: Int,
)
