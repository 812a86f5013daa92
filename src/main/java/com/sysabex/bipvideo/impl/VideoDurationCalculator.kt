package com.sysabex.bipvideo.impl

import com.sysabex.bipvideo.entity.VideoQuality
import o.OutputVideoCalculator

/**
 * How long a part of a video may be so that, sent in a quality, it stays within a size limit. The video's bytes a
 * millisecond come from its file size and duration; a picture taller than the quality is scaled down, so its bytes
 * shrink with the area (height ratio squared).
 */
class VideoDurationCalculator(private val metadataReader: OutputVideoCalculator = OutputVideoCalculator()) {

    /** The longest duration in milliseconds that fits [sizeLimit] bytes, or -1 when it cannot be computed. */
    fun getMaxAllowedDuration(path: String?, sizeLimit: Long, fileSize: Long, quality: VideoQuality): Long {
        if (path == null || sizeLimit <= 0 || fileSize <= 0) return -1L
        val metadata = try {
            metadataReader.getMetadata(path)
        } catch (e: RuntimeException) {
            return -1L
        }
        if (metadata.durationMs <= 0) return -1L
        val shortSide = minOf(metadata.width, metadata.height)
        val scale = if (shortSide > quality.value) quality.value.toDouble() / shortSide else 1.0
        val bytesPerMs = fileSize.toDouble() / metadata.durationMs * scale * scale
        return (sizeLimit / bytesPerMs).toLong()
    }
}
