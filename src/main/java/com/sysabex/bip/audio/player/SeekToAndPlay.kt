package com.sysabex.bip.audio.player

/**
 * Seeks within the current item, then resumes playback through the controller.
 */
internal fun AudioPlaybackManagerImpl.seekToAndPlay(position: Long) {
    controller?.seekTo(position)
    controller?.play()
}
