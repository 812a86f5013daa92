/*
 * Stops and releases the controller, switching to the IO dispatcher.
 */
package com.sysabex.bip.audio.player

import kotlinx.coroutines.withContext

internal suspend fun AudioPlaybackManagerImpl.stop() {
    withContext(dispatcherProvider.io) {
        stopAndRelease()
    }
}
