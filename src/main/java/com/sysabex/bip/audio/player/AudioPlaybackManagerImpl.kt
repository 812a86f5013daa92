package com.sysabex.bip.audio.player

import androidx.media3.session.MediaController
import com.sysabex.bip.logger.AppLogger

/** Holds the controller connected to the PlaybackService's session; the service tells it when it goes away. */
class AudioPlaybackManagerImpl : AudioPlaybackManager {
    var controller: MediaController? = null

    /** The session is gone with the service: the controller is released, a later play connects anew. */
    fun onServiceDestroy() {
        AppLogger.log("AudioPlaybackManager", "onServiceDestroy")
        releaseController()
    }

    fun releaseController() {
        controller?.release()
        controller = null
    }
}
