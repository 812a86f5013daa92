/*
 * A test that RecentViewModel's header state follows the audio player. The view model takes the
 * audio session observable from the application's audio component. The test first checks the
 * inactive state, then binds an in-process PlaybackService, connects a MediaController with one
 * item loaded and gives it to the service's playback manager. Emitting on the observable's trigger
 * makes the header report an active session.
 */
package com.sysabex.bip.ui.main

import android.content.ComponentName
import android.content.Intent
import androidx.media3.common.MediaItem
import androidx.media3.session.MediaController
import androidx.media3.session.MediaSessionService
import androidx.media3.session.SessionToken
import com.sysabex.bip.audio.di.AudioComponentProvider
import com.sysabex.bip.audio.player.AudioPlaybackManagerImpl
import com.sysabex.bip.audio.player.PlaybackService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The recents header's audio state from the app's audio graph: no session while the player holds no audio message;
 * once a controller of the playback service has one loaded, the header reports the session when asked again.
 */
@RunWith(RobolectricTestRunner::class)
class RecentViewModelTest {

    @Test
    fun headerFollowsWhetherTheAudioPlayerHoldsAMessage() {
        val app = RuntimeEnvironment.getApplication()
        // The view model and the test share this one observable, so the test's later trigger
        // reaches the view model.
        val observable = (app as AudioComponentProvider).audioComponent.audioSessionObservable()
        val viewModel = RecentViewModel(observable)
        ShadowLooper.idleMainLooper()
        assertEquals(RecentHeaderState(false), viewModel.isAudioSessionActive.value)

        val component = ComponentName(app, PlaybackService::class.java)
        val service = Robolectric.buildService(PlaybackService::class.java).create()
        // The shadow returns the service's own binder for bindService, so the MediaController
        // connects to it in-process.
        shadowOf(app).setComponentNameAndServiceForBindService(
            component, service.get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(component)))
        val future = MediaController.Builder(app, SessionToken(app, component)).buildAsync()
        // Idling lets the asynchronous connection finish, so future.get() returns a connected
        // controller.
        ShadowLooper.idleMainLooper()
        val manager = service.get().playbackManager.get() as AudioPlaybackManagerImpl
        manager.controller = future.get().also {
            it.setMediaItem(MediaItem.Builder().setMediaId("pid-1").setUri("file:///sdcard/voice.m4a").build())
        }
        ShadowLooper.idleMainLooper()

        // Loading a media item alone does not change the header. The state is read again only when
        // the trigger emits.
        observable.trigger.tryEmit(Unit)
        ShadowLooper.idleMainLooper()
        assertEquals(RecentHeaderState(true), viewModel.isAudioSessionActive.value)

        // The controller is released and the service destroyed so no connection stays open after
        // the test.
        manager.controller?.release()
        manager.controller = null
        service.destroy()
    }
}
