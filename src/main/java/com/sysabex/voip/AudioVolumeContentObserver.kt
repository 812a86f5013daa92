/*
 * On each system-settings change, reads the voice-call volume and logs it if it differs from the
 * last value seen. Registration happens in the constructor and ends in onDestroy.
 */
package com.sysabex.voip

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.sysabex.bip.logger.AppLogger

/** Follows the phone's call volume while the screen that made it lives (registered at once, let go when it is destroyed). */
class AudioVolumeContentObserver(private val context: Context, owner: LifecycleOwner) :
    ContentObserver(Handler(Looper.getMainLooper())), DefaultLifecycleObserver {

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * The starting value, so that the first onChange logs only a real change.
     */
    private var volume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL)

    init {
        // With notifyForDescendants set to true, a change anywhere under the settings URI calls
        // onChange, on the main looper's handler.
        context.contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, this)
        owner.lifecycle.addObserver(this)
    }

    override fun onChange(selfChange: Boolean) {
        val now = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
        // Most settings changes leave the call volume as it was, and those are skipped here.
        if (now != volume) {
            AppLogger.log("AudioVolumeObserver", "call volume $volume -> $now")
            volume = now
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Without this, the resolver would keep this observer, and with it the context, alive.
        context.contentResolver.unregisterContentObserver(this)
    }
}
