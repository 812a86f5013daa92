package com.sysabex.bip.audio.player

import androidx.media3.common.MediaItem
import androidx.media3.session.MediaController
import com.sysabex.bip.logger.AppLogger
import com.sysabex.biputil.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The app's playback manager; the PlaybackService tells it when the service goes away. */
class AudioPlaybackManagerImpl : AudioPlaybackManager {
    /**
     * The manager's dispatchers. Its steps run their controller calls on `io`, and a MediaController may only be used on
     * the thread it was built on (its application looper, the main one), so here `io` is that thread.
     */
    internal val dispatcherProvider = object : AppDispatchers() {
        override val io: kotlinx.coroutines.CoroutineDispatcher = Dispatchers.Main
    }

    /** The connected controller of the PlaybackService's session; null while none is connected. */
    internal var controller: MediaController? = null
    internal var lastPosition = 0L
    internal var currentMediaId: String? = null

    /** Playback events (ProgressEvent ...) for whoever observes the player. */
    internal val serviceEvents = MutableSharedFlow<Any>(extraBufferCapacity = 64)

    override val observeServiceEvent: Flow<Any> get() = serviceEvents

    internal val playlistState = MutableStateFlow<List<MediaItem>>(emptyList())
    override val playlist: Flow<List<MediaItem>> get() = playlistState

    /** Where the manager's own work runs (the controller is used on the main thread), the player listener's too. */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    internal val getReactionsInteractor: CoroutineScope get() = scope

    /** The job that reports the playing position; null while nothing plays. */
    internal var progressJob: Job? = null

    /** The last known position of each audio message (media id), to resume it. */
    internal val positions = HashMap<String?, Long>()

    /** The audio message the player is on. */
    internal val currentMediaIdState = MutableStateFlow<String?>(null)

    /** The player's item for the audio message [item] of the chat [jid]. */
    internal fun getMediaItem(jid: String, item: PlaylistItem): MediaItem = MediaItem.Builder()
        .setMediaId(item.pid)
        .setUri(item.uri)
        .setMediaMetadata(androidx.media3.common.MediaMetadata.Builder().setArtist(jid).build())
        .build()

    internal fun fetchCurrentMediaId(): String? = getCurrentMediaIdAsync()

    /** Keeps where [mediaId] stands, to resume it there. */
    internal fun saveProgress(mediaId: String) {
        val player = controller ?: return
        if (isCurrentMedia(mediaId)) positions[mediaId] = player.currentPosition
    }

    /** Forgets where [mediaId] stood: it starts from the beginning again. */
    internal fun resetProgress(mediaId: String) {
        positions.remove(mediaId)
    }

    /** Playing on while the audio focus is lost for a moment would go unheard: playback pauses. */
    internal fun handleSuppression() {
        controller?.pause()
    }

    /** The queue as the connected controller holds it. */
    private fun refreshPlaylist() {
        val player = controller
        playlistState.value = if (player == null) emptyList() else List(player.mediaItemCount) { player.getMediaItemAt(it) }
    }

    override fun removePidsFromPlaylist(pids: List<String>) {
        if (pids.isEmpty()) return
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
