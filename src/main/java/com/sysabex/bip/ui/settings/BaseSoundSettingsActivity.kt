/*
 * Previews sounds picked from a list and reports the pick back to the caller as the activity
 * result. A subclass maps each tapped position to a URI. onSoundSelected stops any running
 * preview, then plays the new one with a MediaPlayer, falling back to a Ringtone when no player is
 * created. Audio focus is requested for each preview and given back on pause.
 */
package com.sysabex.bip.ui.settings

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import com.sysabex.bip.BipApplication
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity
import com.sysabex.bip.utils.SoundUtils
import com.sysabex.biputil.audio.RequestFocusType

import javax.inject.Inject

import o.AudioFocusManager
import common.Logger

abstract class BaseSoundSettingsActivity : BaseFragmentToolbarActivity(), MessageSoundsListRecyclerViewAdapter.OnSoundSelectedListener {
    @Inject
    lateinit var audioFocusManager: AudioFocusManager

    protected lateinit var rvSounds: RecyclerView
    protected lateinit var mergedNotificationArray: List<SoundUtils.NotificationSound>
    /**
     * Stays -1 until a tap yields a non-null URI.
     */
    protected var selectedIndex: Int = -1
        private set
    private var mediaPlayer: MediaPlayer? = null
    private var ringtone: Ringtone? = null

    /**
     * A null return leaves selectedIndex unchanged and puts a null string in the result.
     */
    abstract fun getRingtoneUri(mediaTypeValue: Int): Uri?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (application as BipApplication).component().inject(this)
    }

    override fun onPause() {
        // Passes true so the focus taken for previews is abandoned when the screen leaves the
        // foreground.
        terminateMediaPlayer(true)
        super.onPause()
    }

    override fun onDestroy() {
        // The ringtone fallback of the last preview stops with the screen.
        ringtone?.stop()
        super.onDestroy()
    }

    override fun onSoundSelected(position: Int) {
        val uri = getRingtoneUri(position)
        // The URI string is kept even if playback below throws, because the try sits inside also.
        val resultString: String? = uri?.let {
            selectedIndex = position
            it.toString().also { uriString ->
                try {
                    ringtone?.stop()
                    // False keeps audio focus, since a new preview starts right after.
                    terminateMediaPlayer(false)
                    ringtone = RingtoneManager.getRingtone(
                        applicationContext,
                        uri
                    )

                    audioFocusManager.requestAudioFocus(
                        RequestFocusType.RING,
                        TAG
                    )

                    val player = MediaPlayer.create(applicationContext, uri)
                    mediaPlayer = player
                    // Fall back to the ringtone when no media player could be created
                    player?.apply {
                        start()
                        setOnCompletionListener {
                            // Frees the player once playback ends but keeps focus until onPause.
                            terminateMediaPlayer(false)
                        }
                    } ?: run {
                        ringtone?.play()
                    }
                } catch (e: Exception) {
                    Logger.error(
                        TAG,
                        "playRingtone: $e"
                    )
                }


            }
        }

        val resultIntent = Intent()
        resultIntent.putExtra(
            "extra_bundle_sound_selection_result",
            resultString
        )

        // Set again on every tap, so the last selection is what the caller receives.
        setResult(Activity.RESULT_OK, resultIntent)
    }

    private fun terminateMediaPlayer(freeFocus: Boolean) {
        if (freeFocus) {
            audioFocusManager.abandonAudioFocus(TAG)
        }

        try {
            mediaPlayer?.let {
                it.stop()
                it.release()
            }

            // Cleared so later calls do not stop or release the same player twice.
            mediaPlayer = null
        } catch (e: Exception) {
            Logger.error(
                TAG,
                "terminateMediaPlayer: $e"
            )
        }
    }

    companion object {
        private const val TAG = "BaseFragmentActivity"
    }
}
