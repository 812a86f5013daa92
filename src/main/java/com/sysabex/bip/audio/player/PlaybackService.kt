/*
 * Hosts background audio playback as a Media3 session service. On creation it injects its
 * dependencies from the application's audio component. It then builds an ExoPlayer that handles
 * audio focus and becoming noisy, and exposes it to controllers through one MediaSession wrapped
 * to hide previous/next commands. Teardown runs in onDestroy, which also tells the playback
 * manager, or in onTaskRemoved when the app is not visible. Both paths release the player and the
 * session, then null the session so the release happens only once.
 */
package com.sysabex.bip.audio.player

import android.content.Intent
import androidx.media3.common.AudioAttributes
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import com.sysabex.bip.audio.di.AudioComponentProvider
import com.sysabex.bip.logger.AppLogger
import com.sysabex.biputil.IAppVisibilityProvider
import dagger.Lazy
import javax.inject.Inject

@UnstableApi
class PlaybackService : MediaSessionService() {
    private var mediaSession: MediaSession? = null


    private lateinit var player: ExoPlayer

    @Inject
    lateinit var audioFeatureProvider: Lazy<IAudioFeatureProvider>

    @Inject
    lateinit var playbackManager: Lazy<AudioPlaybackManager>

    override fun onCreate() {
        super.onCreate()
        AppLogger.log("PlaybackService", "onCreate")

        // The application object must implement AudioComponentProvider, or this cast throws.
        val factory = applicationContext.applicationContext as AudioComponentProvider
        val component = factory.audioComponent
        component.inject(this)

        player = ExoPlayer.Builder(this)
            .setAudioAttributes(AudioAttributes.DEFAULT, true)
            .setHandleAudioBecomingNoisy(true)
            .build()

        player.addListener(PlaybackServiceListener(this@PlaybackService))

        mediaSession =
            MediaSession.Builder(this, InitSessionForwardingPlayer(player)).build()
    }

    override fun onDestroy() {
        AppLogger.log("PlaybackService", "onDestroy")

        // The lazily provided manager is cast to its concrete type to reach onServiceDestroy, so
        // any other implementation throws here.
        val manager = playbackManager.get()
        (manager as AudioPlaybackManagerImpl).onServiceDestroy()

        mediaSession?.run {
            player.release()
            release()
            mediaSession = null
        }

        super.onDestroy()
    }

    // Always asks for the notification to be shown in the foreground.
    override fun onUpdateNotification(session: MediaSession, startInForegroundRequired: Boolean) {
        super.onUpdateNotification(session, true)
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? =
        mediaSession

    override fun onTaskRemoved(rootIntent: Intent?) {
        val visibilityProvider = (applicationContext as IAppVisibilityProvider)
        // While the app is still visible, removing the task leaves playback running.
        if (!visibilityProvider.isAppVisible()) {
            mediaSession?.run {
                player.release()
                release()
                mediaSession = null
            }
            stopSelf()
        }
    }
}
