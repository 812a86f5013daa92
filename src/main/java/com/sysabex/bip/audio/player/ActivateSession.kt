/*
 * Sets playback speed, then prepares and starts playback on the IO dispatcher; with a null
 * controller, neither step does anything.
 */
package com.sysabex.bip.audio.player

import kotlinx.coroutines.withContext

internal suspend fun AudioPlaybackManagerImpl.activateSession(speed: Float) {
    withContext(dispatcherProvider.io) {
        controller?.setPlaybackSpeed(speed)
        withContext(dispatcherProvider.io) {
            prepareAndPlay()
        }
    }
}
