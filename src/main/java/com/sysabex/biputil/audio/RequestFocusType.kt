package com.sysabex.biputil.audio

import android.media.AudioAttributes
import android.media.AudioManager

/** What the audio focus is asked for: a media clip plays, or a ring tone is previewed or rung. */
enum class RequestFocusType(val usage: Int, val stream: Int) {
    MEDIA(AudioAttributes.USAGE_MEDIA, AudioManager.STREAM_MUSIC),
    RING(AudioAttributes.USAGE_NOTIFICATION_RINGTONE, AudioManager.STREAM_RING),
}
