/*
 * Prepares and then plays the controller's current items; does nothing without a controller.
 */
package com.sysabex.bip.audio.player

internal fun AudioPlaybackManagerImpl.prepareAndPlay() {
    controller?.prepare()
    controller?.play()
}
