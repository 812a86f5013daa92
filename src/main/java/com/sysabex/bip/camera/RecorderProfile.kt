package com.sysabex.bip.camera

/** What a camera engine records video with: the frame size, rates and the longest video. */
data class RecorderProfile(
    val videoWidth: Int,
    val videoHeight: Int,
    val videoBitRate: Int,
    val videoFrameRate: Int,
    val audioBitRate: Int,
    val maxDurationMs: Long,
)
