package com.sysabex.bip.analytics.health.event

/** The voice recorder's failures, reported under the name "AudioHealth". */
sealed class AudioHealth(message: String, throwable: Throwable? = null) : BipHealthEvent("AudioHealth", message, throwable, null) {
    class OnAudioFileWritingError(throwable: Throwable?) : AudioHealth("Audio file writing error", throwable)

    class OnFinishAudioFileWritingError(throwable: Throwable?) : AudioHealth("Audio file closing error", throwable)
}
