package com.sysabex.bip.voip.call.quality

/** The call's quality profile (what the connection allows: video or not). Nothing measures it yet: video is allowed. */
class QualityManager {
    var qualityProfile: QualityProfile = QualityProfile.VIDEO_ENABLED_CODEC_P1

    fun getProfile(): QualityProfile = qualityProfile
}
