package com.sysabex.bip.audio.player

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.media3.session.MediaController
import androidx.media3.session.MediaSessionService
import androidx.media3.session.SessionToken
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The app's playback manager with a controller of the playback service's session (no built screen connects one yet,
 * so the test does, with the manager's player listener): an audio message is set and played at the kept speed,
 * messages are queued, and a deleted one leaves the queue.
 */
@RunWith(RobolectricTestRunner::class)
class AudioPlaybackManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val component = ComponentName(app, PlaybackService::class.java)

    @Test
    fun managerPlaysAndQueuesAudioMessagesThroughTheSession() {
        val serviceController = Robolectric.buildService(PlaybackService::class.java).create()
        val service = serviceController.get()
        val binder = service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(component))
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .setComponentNameAndServiceForBindService(component, binder)
        val future = MediaController.Builder(app, SessionToken(app, component)).buildAsync()
        ShadowLooper.idleMainLooper()
        val manager = service.playbackManager.get() as AudioPlaybackManagerImpl
        manager.controller = future.get().also { it.addListener(PlaybackListener(manager)) }
        // The manager's steps run on the controller's thread (the main looper): started there, run by idling it.
        manager.getReactionsInteractor.launch {
            manager.setAudioAndPlayInternal("905551112233@bip.com", PlaylistItem("pid-a", "file:///sdcard/a.m4a"), 0L, 1.5f)
        }
        ShadowLooper.idleMainLooper()
        val player = service.sessions.single().player
        assertEquals("pid-a", player.currentMediaItem?.mediaId)
        assertTrue(player.playWhenReady)
        assertEquals(1.5f, player.playbackParameters.speed)
        assertEquals(listOf("pid-a"), manager.playlistState.value.map { it.mediaId })

        manager.getReactionsInteractor.launch {
            manager.addItemsToPlaylist(listOf(PlaylistItem("pid-b", "file:///sdcard/b.m4a")), "905551112233@bip.com")
        }
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("pid-a", "pid-b"), List(player.mediaItemCount) { player.getMediaItemAt(it).mediaId })
        assertEquals(listOf("pid-a", "pid-b"), manager.playlistState.value.map { it.mediaId })

        manager.removePidsFromPlaylist(listOf("pid-a"))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("pid-b"), List(player.mediaItemCount) { player.getMediaItemAt(it).mediaId })
        assertEquals(listOf("pid-b"), manager.playlistState.value.map { it.mediaId })
        manager.controller?.release()
        manager.controller = null
        serviceController.destroy()
    }
}
