package com.sysabex.bip.audio.player

import com.sysabex.bip.logger.AppLogger

/**
 * Stops playback and clears the media items and the saved progress state.
 */
internal fun AudioPlaybackManagerImpl.clearAudio() {
    AppLogger.c("AudioPlaybackManager", "clearAudio")
    controller?.stop()
    controller?.clearMediaItems()
    // Zeroed so the progress loop treats any later nonzero position as a change.
    lastPosition = 0L
    currentMediaId = null
}
