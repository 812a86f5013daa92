/*
 * Starts MultipartyCallActivity with a session id, token, group jid and own jid in its intent,
 * drains the main looper and checks the result. start builds the intent and runs setup, returning
 * the controller. With a token, the screen joins, shows one participant tile and records the group
 * as MultipartyCallManager's active call; Leave finishes it, and after destroy no active call
 * remains. Without a token the screen finishes with an error result. The mute and speaker buttons
 * switch the OpenTok audio device's state.
 */
package com.sysabex.bip.voip.multiparty

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import com.sysabex.bip.R
import com.sysabex.bip.data.BipDatabaseHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.MultipartyCallManager

/**
 * The group video call screen, started by its intent (session, token, group, own jid): it joins the session (the
 * video SDK's stand-in), shows the user's own video, marks the user in the group's call; Leave ends it.
 */
@RunWith(RobolectricTestRunner::class)
class MultipartyCallActivityTest {
    private val group = "family@conference.bip.com"
    private val me = "905321112233@bip.com"

    @After
    fun dropRows() {
        BipDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).writableDatabase
            .delete("multiparty_participants", "group_jid = ?", arrayOf(group))
    }

    /**
     * token may be null; the second test uses that to make the session fail.
     */
    private fun start(token: String?) = Robolectric.buildActivity(MultipartyCallActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MultipartyCallActivity::class.java)
            .putExtra("sessionId", "group-call-session").putExtra("token", token).putExtra("groupJid", group).putExtra("jid", me))
        .setup()

    @Test
    fun joinsTheGroupCallAndLeaves() {
        val controller = start("group-call-token")
        val screen = controller.get()
        shadowOf(Looper.getMainLooper()).idle()

        val tiles = screen.findViewById<ViewGroup>(R.id.participant_layout)
        // One tile: only the user's own video, as no one else has joined.
        assertEquals(1, tiles.childCount)
        assertEquals(group, MultipartyCallManager.getInstance().activeCallJid)
        assertTrue(MultipartyCallManager.isCallActive(screen, group))

        screen.findViewById<android.view.View>(R.id.close_button).performClick()
        assertTrue(screen.isFinishing)
        // Runs the rest of the lifecycle; the active call is checked as cleared only after
        // destroy.
        controller.pause().stop().destroy()
        assertNull(MultipartyCallManager.getInstance().activeCallJid)
    }

    @Test
    fun withoutATokenTheSessionFailsAndTheScreenCloses() {
        val screen = start(null).get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
        // The result code is RESULT_OK even on failure; the failure shows as the errorCode extra,
        // and a missing extra reads as 0, which fails the check.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(1005, shadowOf(screen).resultIntent.getIntExtra("errorCode", 0))
    }

    /** In the call, mute takes the microphone off the stream and speaker moves the sound to the earpiece and back. */
    @Test
    fun muteAndSpeakerButtonsSwitchTheCallsAudio() {
        val screen = start("group-call-token").get()
        shadowOf(Looper.getMainLooper()).idle()
        val mute = screen.findViewById<android.widget.ImageView>(R.id.mute_button)
        val speaker = screen.findViewById<android.widget.ImageView>(R.id.speaker_button)
        val device = com.opentok.android.AudioDeviceManager.getAudioDevice()
        // Output starts on the speakerphone, so the first speaker click is expected to move sound
        // to the handset.
        device.setOutputMode(com.opentok.android.BaseAudioDevice.OutputMode.SpeakerPhone)

        // Mute toggles: selected after one click and cleared after the next.
        mute.performClick()
        assertTrue(mute.isSelected)
        mute.performClick()
        assertTrue(!mute.isSelected)

        speaker.performClick()
        assertEquals(com.opentok.android.BaseAudioDevice.OutputMode.Handset, device.outputMode)
        assertTrue(speaker.isSelected)
        // A second click returns the output to the speakerphone.
        speaker.performClick()
        assertEquals(com.opentok.android.BaseAudioDevice.OutputMode.SpeakerPhone, device.outputMode)
    }
}
