package com.sysabex.bip.audio.player

import androidx.media3.session.MediaController
import com.sysabex.bip.logger.AppLogger
import com.sysabex.biputil.AppDispatchers
import kotlinx.coroutines.flow.MutableSharedFlow

/** The app's playback manager; the PlaybackService tells it when the service goes away. */
class AudioPlaybackManagerImpl : AudioPlaybackManager {
    internal val dispatcherProvider = AppDispatchers()

    /** The connected controller of the PlaybackService's session; null while none is connected. */
    internal var controller: MediaController? = null
    internal var lastPosition = 0L
    internal var currentMediaId: String? = null

    /** Playback events (ProgressEvent ...) for whoever observes the player. */
    internal val serviceEvents = MutableSharedFlow<Any>(extraBufferCapacity = 64)

    internal fun emitEvent(event: Any) {
        serviceEvents.tryEmit(event)
    }

    internal fun isCurrentMedia(mediaId: String): Boolean = getCurrentMediaIdAsync() == mediaId

    internal fun releaseController() {
        controller?.release()
        controller = null
    }

    /** The session is gone with the service (no built code connects a controller to it, so there is none to let go). */
    fun onServiceDestroy() {
        AppLogger.log("AudioPlaybackManager", "onServiceDestroy")
    }
}
