/*
 * Pauses playback through the controller; does nothing when the controller is null.
 */
package com.sysabex.bip.audio.player

internal fun AudioPlaybackManagerImpl.pause() {
    controller?.pause()
}
