/*
 * Checks the call tone player against Robolectric's ShadowMediaPlayer. A tone given a 300 ms
 * length starts playing and keeps currentPlayback set until it finishes, then runs its end
 * callback and clears currentPlayback. A tone with no registered media ends the same way. Each
 * test builds its own player on an unconfined coroutine scope, so launched work runs at once on
 * the calling thread and only the main looper clock decides the timing.
 */
package com.sysabex.bip.voip.call.toneplayers

import android.net.Uri
import android.os.Looper
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** The call tone player plays a tone once to its end, and a tone it cannot play still reports its end. */
@RunWith(RobolectricTestRunner::class)
class CallMediaTonePlayerTest {
    private val app = BipApplication.instance
    private fun tone(name: String) = Uri.parse("android.resource://${app.packageName}/$name")

    @Test
    fun oneShotTonePlaysToItsEndThenClears() {
        val uri = tone(R.raw.ringtone.toString())
        // MediaInfo(300, 0) gives the tone a 300 ms length and no preparation delay, so completion
        // can fire only once the looper has moved past 300 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), ShadowMediaPlayer.MediaInfo(300, 0))
        val player = CallMediaTonePlayer(app, CoroutineScope(Dispatchers.Unconfined))
        var ended = false
        val type = ToneType.OneShot(uri)

        player.playTone(type) { ended = true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(type, player.currentPlayback)
        assertTrue(runBlocking { player.lazyPlayer.value.await() }.isPlaying)
        assertFalse(ended)

        // 100 ms plus 400 ms puts the looper clock at 500 ms, past the tone's 300 ms end, so
        // completion has run by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertTrue(ended)
        assertNull(player.currentPlayback)
    }

    @Test
    fun toneThatCannotBePlayedStillEnds() {
        val player = CallMediaTonePlayer(app, CoroutineScope(Dispatchers.Unconfined))
        var ended = false
        // No media info is registered for this URI, so the shadow player has nothing to play; the
        // end callback must still fire.
        player.playTone(ToneType.Looping(tone("missing_tone"))) { ended = true }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ended)
        assertNull(player.currentPlayback)
    }
}
