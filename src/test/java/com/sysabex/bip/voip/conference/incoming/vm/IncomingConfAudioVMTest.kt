/*
 * Drives the incoming group call ring through IncomingConfAudioVM on Robolectric's shadow media
 * player. The ring's sound is registered as known media. Each player the shadow creates is set to
 * emulate invalid-state behaviour, and the last one created is kept. The test asks for the ring
 * twice, stops it, asks again, and checks that the kept player ends up started.
 */
package com.sysabex.bip.voip.conference.incoming.vm

import android.media.AudioManager
import android.os.PowerManager
import android.os.Vibrator
import com.sysabex.bip.BipApplication
import com.sysabex.bip.utils.SoundUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The incoming group call's ring starts again when asked while it rings, and after it was stopped. */
@RunWith(RobolectricTestRunner::class)
class IncomingConfAudioVMTest {
    @Test
    fun ringStartsAgainWhileRingingAndAfterItStopped() {
        val app = BipApplication.instance
        // The sound URI for the group call start ring.
        val sound = SoundUtils.buildSoundUri(app, SoundUtils.PlaySoundType.MULTIPARTY_CALL_START)
        // Gives the shadow player media info for this source: 1000 ms long, prepared with no
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), ShadowMediaPlayer.MediaInfo(1000, 0))
        // As on a device, a step the player's state does not allow throws.
        var player: ShadowMediaPlayer? = null
        // Runs for each player the shadow creates, so player ends up holding the most recent one.
        ShadowMediaPlayer.setCreateListener { _, shadow ->
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE)
            player = shadow
        }
        // The view model gets the application, an audio focus manager and the system audio,
        // vibrator and power services.
        val audio = IncomingConfAudioVM(app, o.AudioFocusManager(app), app.getSystemService(AudioManager::class.java),
            app.getSystemService(Vibrator::class.java), app.getSystemService(PowerManager::class.java))

        audio.playSoundIfPossible(true)
        // A second request while the first ring is playing.
        audio.playSoundIfPossible(true)
        audio.stopRinging(false)
        // Asking again after the stop must start the ring once more.
        audio.playSoundIfPossible(true)
        // The last player created must be in the started state.
        assertEquals(ShadowMediaPlayer.State.STARTED, player!!.state)
    }
}
