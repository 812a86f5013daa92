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

    /** What the audio screens take from the application graph: the avatar loader and their view models. */
    val appComponent: AudioAppComponent by lazy { AudioAppComponent(playbackManager) }

    /** Whether an audio session is active, as the recents header observes it (RecentViewModel). */
    fun audioSessionObservable() =
        com.sysabex.bip.audio.domain.AudioSessionObservable(playbackManager as AudioPlaybackManagerImpl)

    fun inject(service: PlaybackService) {
        service.playbackManager = Lazy { playbackManager }
        service.audioFeatureProvider = Lazy { audioFeatureProvider }
    }
}

/** The audio screens' part of the application graph. */
class AudioAppComponent(private val playbackManager: AudioPlaybackManager) {
    private val context get() = com.sysabex.bip.AppContextHolder.context
    private val avatarLoader = object : com.sysabex.bip.image.AvatarLoader() {}

    fun provideAvatarLoader(): com.sysabex.bip.image.AvatarLoader = avatarLoader

    /** Makes the player header's view model from the app's playback manager, stored messages and settings. */
    fun provideViewModelFactory(): androidx.lifecycle.ViewModelProvider.Factory =
        object : androidx.lifecycle.ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T {
                require(modelClass == com.sysabex.bip.audio.ui.stickyheader.AudioStickyHeaderViewModel::class.java) { "unknown view model $modelClass" }
                val repository = com.sysabex.data.repositories.AudioMessageRepositoryImpl()
                return com.sysabex.bip.audio.ui.stickyheader.AudioStickyHeaderViewModel(
                    playbackManager,
                    com.sysabex.interactors.messages.audio.GetAudioHeaderPropertiesInteractor(context),
                    com.sysabex.interactors.messages.audio.ObserveAudioHeaderTitleAndSubTitleInteractor(context),
                    repository,
                    com.sysabex.biputil.ResourcesResolver(context),
                    Lazy { com.sysabex.bip.audio.analytics.AudioAnalytics(context) },
                    com.sysabex.interactors.messages.audio.ObserveAvatarDataByMessagePidInteractor(context),
                    com.sysabex.interactors.messages.ObserveDeletedOrRecalledMessagesPidsInteractor(context),
                    Lazy { com.sysabex.bip.audio.domain.MarkAudioMessageAsListenedInteractor(context, repository) },
                ) as T
            }
        }
}
