package com.sysabex.bip.audio.player

import androidx.media3.common.MediaItem
import kotlinx.coroutines.flow.Flow

/** The app's side of audio message playback (a controller of the PlaybackService's session). */
interface AudioPlaybackManager {
    /** The player's events: PlaybackStateEvent, ProgressEvent ... */
    val observeServiceEvent: Flow<Any>

    /** The audio messages queued in the player (their media ids are the messages' packet ids). */
    val playlist: Flow<List<MediaItem>>

    fun removePidsFromPlaylist(pids: List<String>)

    /** How far the audio message [pid] has played, as a fraction (0..1); 0 when it is not the loaded one. */
    suspend fun getMediaProgressPercent(pid: String): Float

    /** Plays the loaded audio from [positionMs]. */
    fun playAt(positionMs: Long)

    /** Moves the loaded audio to [positionMs] without starting it. */
    fun trySeek(positionMs: Long)

    suspend fun isPlaying(pid: String): Boolean

    fun pause()

    /** Stops playback and lets the session go. */
    fun stop()

    fun setSpeed(speed: Float)
}
