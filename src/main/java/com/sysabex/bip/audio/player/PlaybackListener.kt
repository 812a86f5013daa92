/*
 * Reacts to media3 player callbacks by updating shared state on AudioPlaybackManagerImpl and
 * emitting progress, playback-state and media-change events. Playback-state and is-playing changes
 * are handled in coroutines launched through manager.getReactionsInteractor. While playback runs,
 * one polling job held in progressJob samples the position every 100 ms and writes it to
 * positions, lastPosition and currentMediaId. Media item transitions use those saved positions to
 * resume the next item, and they save or reset progress for the item being left. At the end of
 * playback, progress is saved first, then the controller is stopped and released on the IO
 * dispatcher.
 */
package com.sysabex.bip.audio.player

import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import com.sysabex.bip.logger.AppLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds no state of its own; everything it reads and writes lives on the manager.
 */
internal class PlaybackListener(
    private val manager: AudioPlaybackManagerImpl
) : Player.Listener {

    /**
     * Only STATE_ENDED acts: it saves progress for the current item if there is one, then stops
     * and releases the controller. Other states are only logged.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        manager.getReactionsInteractor.launch {
            AppLogger.c("AudioPlaybackManager", "onPlaybackStateChanged, playbackState = $playbackState")
            if (playbackState == Player.STATE_ENDED) {
                val currentMediaId = manager.fetchCurrentMediaId()
                if (currentMediaId != null) {
                    manager.saveProgress(currentMediaId)
                }
                withContext(manager.dispatcherProvider.io) {
                    manager.stopAndRelease()
                }
            }
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        manager.getReactionsInteractor.launch {
            // With no current media id the callback returns before touching progressJob or
            // emitting any event.
            val currentMediaId = manager.fetchCurrentMediaId() ?: return@launch
            AppLogger.c("AudioPlaybackManager", "onIsPlayingChanged, isPlaying = $isPlaying")
            if (isPlaying) {
                // A poller starts only when progressJob is null, so repeated isPlaying=true
                // callbacks do not launch more pollers.
                if (manager.progressJob == null) {
                    AppLogger.c("AudioPlaybackManager", "startPlayingProgressJob")
                    manager.progressJob = manager.getReactionsInteractor.launch(manager.dispatcherProvider.io) {
                        while (this.isActive) {
                            // A missing controller reads as position 0.
                            val playerPosition = manager.controller?.currentPosition ?: 0L
                            // Update UI only when the position changes
                            if (playerPosition != manager.lastPosition) {
                                // Polling stops once there is no current media id.
                                val mediaId = manager.fetchCurrentMediaId() ?: break
                                manager.emitEvent(ProgressEvent(playerPosition, mediaId, true))

                                // Keeps the last position for each media id; automatic transitions
                                // later resume the item from this value.
                                manager.positions[mediaId] = playerPosition
                                manager.lastPosition = playerPosition
                                manager.currentMediaId = mediaId
                            }
                            delay(100) // 100 milliseconds delay
                        }
                    }
                }
            } else {
                // Clearing the reference lets the next isPlaying=true start a fresh poller.
                manager.progressJob?.cancel()
                manager.progressJob = null
            }
            // Sent for both true and false after the poller is handled; currentMediaIdState then
            // gets the same id.
            manager.emitEvent(PlaybackStateEvent(isPlaying, currentMediaId))
            manager.currentMediaIdState.value = currentMediaId
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        AppLogger.g("AudioPlaybackManager", "onPlayerError", error)
    }

    /**
     * Only playlist-changed and automatic transitions are handled; every other reason is only
     * logged.
     */
    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        AppLogger.c("AudioPlaybackManager", "onMediaItemTransition, reason = $reason")
        val newId = mediaItem?.mediaId
        val oldId = manager.currentMediaId
        when (reason) {
            // The old id comes from manager.currentMediaId as recorded by the poller, not from the
            // player; it is reset only when it differs from the new item.
            Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED -> {
                // Playlist değişti -> Bitti eventi at
                if (oldId != null && newId != oldId) {
                    manager.emitEvent(PlaybackStateEvent(false, oldId))
                    manager.resetProgress(oldId)
                }
            }
            Player.MEDIA_ITEM_TRANSITION_REASON_AUTO -> {
                // The new item resumes from its saved position, or from 0 when none is stored; for
                // example, an item left at 42000 ms starts again at 42000.
                val seekPosition = manager.positions.getOrDefault(newId, 0L)
                manager.controller?.seekTo(seekPosition)

                if (oldId != null && newId != oldId) {
                    // Progress is saved for the finished item only when the item actually changed.
                    manager.saveProgress(oldId)
                }
                if (newId != null) {
                    manager.emitEvent(MediaChangedEvent(newId))
                }
            }
        }
    }

    /**
     * Only transient audio focus loss goes to handleSuppression; other suppression reasons are
     * ignored.
     */
    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
        if (Player.PLAYBACK_SUPPRESSION_REASON_TRANSIENT_AUDIO_FOCUS_LOSS == playbackSuppressionReason) {
            manager.handleSuppression()
        }
    }
}
