/*
 * Starts PlaybackService the way the system would for a session controller. The service is
 * created, its binder for the media session interface is registered under its component, and a
 * media3 MediaController connects to it through a SessionToken. The first test checks which
 * commands the session offers. It also checks that an item and play state set on the controller
 * reach the player of the service's single session, and that destroying the service clears its
 * sessions. The second test sends a media-button broadcast, then checks that a receiver matches it
 * and that no service start was recorded.
 */
package com.sysabex.bip.audio

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.MediaSessionService
import androidx.media3.session.SessionToken
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.audio.player.PlaybackService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PlaybackServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val component = ComponentName(app, PlaybackService::class.java)

    @Test
    fun controllerPlaysThroughTheSessionWithoutSkipButtons() {
        // The service as the system starts it for a controller that binds to the manifest's session service.
        val serviceController = Robolectric.buildService(PlaybackService::class.java).create()
        val service = serviceController.get()
        // The intent carries MediaSessionService.SERVICE_INTERFACE, so onBind returns the session
        // binder a controller connects to.
        val binder = service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(component))
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .setComponentNameAndServiceForBindService(component, binder)

        val future = MediaController.Builder(app, SessionToken(app, component)).buildAsync()
        // Connecting runs on the main looper; idling it lets the future complete before get() is
        // called.
        ShadowLooper.idleMainLooper()
        val controller = future.get()

        assertTrue(controller.isConnected)
        assertTrue(controller.isCommandAvailable(Player.COMMAND_PLAY_PAUSE))
        assertFalse(controller.isCommandAvailable(Player.COMMAND_SEEK_TO_NEXT))
        assertFalse(controller.isCommandAvailable(Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM))

        controller.setMediaItem(MediaItem.Builder().setMediaId("pid-1").setUri("file:///sdcard/voice.m4a").build())
        controller.playWhenReady = true
        ShadowLooper.idleMainLooper()
        // single() throws if the service holds no session or more than one.
        val player = service.sessions.single().player
        assertEquals("pid-1", player.currentMediaItem?.mediaId)
        assertTrue(player.playWhenReady)
        controller.release()
        serviceController.destroy()
        assertTrue(service.sessions.isEmpty())
    }

    @Test
    fun headsetPlayButtonDoesNotStartTheServiceInTheForeground() {
        val press = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY)
        app.sendBroadcast(Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(app.packageName).putExtra(Intent.EXTRA_KEY_EVENT, press))
        ShadowLooper.idleMainLooper()
        assertTrue(shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .getReceiversForIntent(Intent(Intent.ACTION_MEDIA_BUTTON)).isNotEmpty())
        // Null means no service start of any kind was recorded while the button was handled.
        assertNull(shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedService)
    }
}
