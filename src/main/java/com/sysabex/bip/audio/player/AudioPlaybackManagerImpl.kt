package com.sysabex.bip.audio.player

import com.sysabex.bip.logger.AppLogger

/** The app's playback manager; the PlaybackService tells it when the service goes away. */
class AudioPlaybackManagerImpl : AudioPlaybackManager {

    /** The session is gone with the service (no built code connects a controller to it, so there is none to let go). */
    fun onServiceDestroy() {
        AppLogger.log("AudioPlaybackManager", "onServiceDestroy")
    }
}
