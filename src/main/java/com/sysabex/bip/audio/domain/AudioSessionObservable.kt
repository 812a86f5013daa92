package com.sysabex.bip.audio.domain

import com.sysabex.bip.audio.player.AudioPlaybackManagerImpl
import com.sysabex.bip.audio.player.getCurrentMediaIdAsync
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

/**
 * Whether an audio message session is active for the screens' header: the playback manager's controller has a media
 * item loaded. It is read again on each [trigger] and on each playback event of the manager.
 */
class AudioSessionObservable(private val playbackManager: AudioPlaybackManagerImpl) {

    /** Asks for the current state. */
    val trigger = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    operator fun invoke(): Flow<Boolean> =
        merge(trigger, playbackManager.serviceEvents.map { }).map { playbackManager.getCurrentMediaIdAsync() != null }
}
