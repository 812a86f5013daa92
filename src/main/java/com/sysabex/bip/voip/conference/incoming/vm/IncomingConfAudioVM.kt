/*
 * Plays a looping ring sound for an incoming conference call, and stops it together with vibration
 * and audio focus. playSoundIfPossible returns early when sound is off or the conference
 * notification service is already running. Otherwise it stops Bluetooth SCO, requests ring focus
 * and loops the multiparty start sound through one lazily created MediaPlayer. stopRinging stops
 * that same player, cancels vibration and abandons focus, and the player is released only in
 * onCleared. ScreenOffReceiver forces stopRinging and then sets stoppedByScreenOff.
 */
package com.sysabex.bip.voip.conference.incoming.vm

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.PowerManager
import android.os.Vibrator
import androidx.lifecycle.ViewModel
import com.sysabex.bip.logger.AppLogger
import com.sysabex.biputil.audio.RequestFocusType
import o.AudioFocusManager
import com.sysabex.bip.utils.SoundUtils
import com.sysabex.bip.voip.conference.ConferenceNotificationsActionService
import com.sysabex.biputil.isServiceRunning
import com.sysabex.bip.utils.SoundUtils.PlaySoundType
import org.linphone.receivers.BluetoothManager
import java.io.IOException
import kotlin.LazyThreadSafetyMode

@SuppressLint("StaticFieldLeak")
class IncomingConfAudioVM(
    private val context: Context,
    private val audioFocusManager: AudioFocusManager,
    private val audioManager: AudioManager,
    private val vibrator: Vibrator,
    private val powerManager: PowerManager,
) : ViewModel() {

    private val screenOffReceiver = ScreenOffReceiver(this)
    /**
     * Set to true by ScreenOffReceiver after it has forced the ringing to stop.
     */
    private var stoppedByScreenOff: Boolean = false

    /**
     * With NONE the lazy init is unsynchronized, so first access must not race across threads. The
     * ring stream is set before any data source, so playback follows ringtone volume.
     */
    private val mediaPlayer by lazy(LazyThreadSafetyMode.NONE) {
        MediaPlayer().apply {
            setAudioStreamType(AudioManager.STREAM_RING)
        }
    }

    /**
     * An IOException from setDataSource or prepare reaches the caller after audio focus has
     * already been requested.
     */
    @Throws(IOException::class)
    fun playSoundIfPossible(isEnabled: Boolean) {
        val isBipServiceRunning = context.isServiceRunning(ConferenceNotificationsActionService::class.java)
        AppLogger.logInfo(TAG, "play sound if possible with info -> is sound enabled in bip settings -> $isEnabled, " +
            "is conference incoming notification running -> $isBipServiceRunning")
        // Example: isEnabled true with the service running returns here, before Bluetooth or focus
        // is touched.
        if (!isEnabled || isBipServiceRunning) return

        BluetoothManager.getInstance().stopSco()

        audioFocusManager.requestAudioFocus(RequestFocusType.RING, TAG)

        mediaPlayer.apply {
            val sound: Uri? = SoundUtils.getSoundUri(context, PlaySoundType.MULTIPARTY_CALL_START)
            // This return leaves playSoundIfPossible itself, because apply is inline, and audio
            // focus stays requested.
            if (sound == null) {
                AppLogger.logDebug(TAG, "playSoundIfPossible didn't start playing -> sound=null")
                return
            }

            // MediaPlayer accepts a data source only in its idle state, so a player that rang
            // before is reset to it first.
            reset()
            setDataSource(context, sound)
            // prepare is synchronous and blocks the calling thread until the source is ready.
            prepare()
            isLooping = true
            start()
        }
    }

    fun stopRinging(force: Boolean) {
        AppLogger.logDebug(TAG, "stopRinging")

        // Without force, a non-interactive device keeps ringing; the screen-off receiver passes
        // true so that ringing stops.
        if (!powerManager.isInteractive && !force) {
            AppLogger.logInfo(TAG, "return from stop ringing. phone is locked")
            return
        }

        try {
            with(mediaPlayer) {
                // Stopped, not released, so the same player can ring again; it is released with the
                // view model.
                if (isPlaying) {
                    stop()
                }
            }
        } catch (e: IllegalStateException) {
            AppLogger.logError(TAG, "player engine has not been initialized or has been released.", null)
        }

        vibrator.cancel()

        audioFocusManager.abandonAudioFocus(TAG)
    }

    override fun onCleared() {
        super.onCleared()
        mediaPlayer.release()
    }

    private class ScreenOffReceiver(private val viewModel: IncomingConfAudioVM) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The action is compared case-insensitively as a prefix.
            if (intent.action?.startsWith(Intent.ACTION_SCREEN_OFF, true) == true) {
                AppLogger.logDebug(TAG,"ACTION_SCREEN_OFF received")
                viewModel.stopRinging(true)
                viewModel.stoppedByScreenOff = true
            }
        }
    }


    companion object {
        private const val TAG = "IncomingConfAudioVM"
        private val vibrationPattern: LongArray = longArrayOf(0, 1000, 1000)
    }
}
