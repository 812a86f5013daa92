package com.sysabex.bipvideo.entity

/** The qualities a video can be sent in; value is the picture height, so a higher value is a better quality. */
enum class VideoQuality(val value: Int) {
    QUALITY_360P(360),
    QUALITY_480P(480),
    QUALITY_720P(720),
    QUALITY_1080P(1080),
}
