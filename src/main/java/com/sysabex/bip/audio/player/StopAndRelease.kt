/*
 * Stops the controller if there is one, then always calls releaseController.
 */
package com.sysabex.bip.audio.player

internal suspend fun AudioPlaybackManagerImpl.stopAndRelease() {
    controller?.stop()
    releaseController()
}
