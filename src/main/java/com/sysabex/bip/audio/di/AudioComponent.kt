package com.sysabex.bip.audio.di

import com.sysabex.bip.audio.player.AudioPlaybackManager
import com.sysabex.bip.audio.player.AudioPlaybackManagerImpl
import com.sysabex.bip.audio.player.IAudioFeatureProvider
import com.sysabex.bip.audio.player.PlaybackService
import dagger.Lazy

/** The audio graph: one playback manager for the application, handed to the playback service. */
class AudioComponent {
    private val playbackManager: AudioPlaybackManager by lazy { AudioPlaybackManagerImpl() }
    private val audioFeatureProvider: IAudioFeatureProvider by lazy { object : IAudioFeatureProvider {} }

    /** Whether an audio session is active, as the recents header observes it (RecentViewModel). */
    fun audioSessionObservable() =
        com.sysabex.bip.audio.domain.AudioSessionObservable(playbackManager as AudioPlaybackManagerImpl)

    fun inject(service: PlaybackService) {
        service.playbackManager = Lazy { playbackManager }
        service.audioFeatureProvider = Lazy { audioFeatureProvider }
    }
}
