package com.sysabex.bip.audio.player

import androidx.media3.common.MediaItem
import androidx.media3.session.MediaController
import com.sysabex.bip.logger.AppLogger
import com.sysabex.biputil.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The app's playback manager; the PlaybackService tells it when the service goes away. */
class AudioPlaybackManagerImpl : AudioPlaybackManager {
    internal val dispatcherProvider = AppDispatchers()

    /** The connected controller of the PlaybackService's session; null while none is connected. */
    internal var controller: MediaController? = null
    internal var lastPosition = 0L
    internal var currentMediaId: String? = null

    /** Playback events (ProgressEvent ...) for whoever observes the player. */
    internal val serviceEvents = MutableSharedFlow<Any>(extraBufferCapacity = 64)

    override val observeServiceEvent: Flow<Any> get() = serviceEvents

    private val playlistState = MutableStateFlow<List<MediaItem>>(emptyList())
    override val playlist: Flow<List<MediaItem>> get() = playlistState

    /** Where the manager's own work runs (the controller is used on the main thread). */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The queue as the connected controller holds it. */
    private fun refreshPlaylist() {
        val player = controller
        playlistState.value = if (player == null) emptyList() else List(player.mediaItemCount) { player.getMediaItemAt(it) }
    }

    override fun removePidsFromPlaylist(pids: List<String>) {
        controller?.let { removeItemsFromPlaylist(pids, it) }
        refreshPlaylist()
    }

    override suspend fun getMediaProgressPercent(pid: String): Float {
        val player = controller ?: return 0f
        if (!isCurrentMedia(pid) || player.duration <= 0L) return 0f
        return (player.currentPosition.toFloat() / player.duration).coerceIn(0f, 1f)
    }

    override fun playAt(positionMs: Long) = seekToAndPlay(positionMs)

    override fun trySeek(positionMs: Long) = seekTo(positionMs)

    override suspend fun isPlaying(pid: String): Boolean = isCurrentMediaPlaying(pid)

    override fun pause() {
        controller?.pause()
    }

    override fun stop() {
        scope.launch {
            stopAndRelease()
            refreshPlaylist()
        }
    }

    override fun setSpeed(speed: Float) = changeSpeed(speed)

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
