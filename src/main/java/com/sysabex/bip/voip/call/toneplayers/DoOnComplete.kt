package com.sysabex.bip.voip.call.toneplayers

import android.media.MediaPlayer
import com.sysabex.bip.voip.call.toneplayers.ToneType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CallMediaTonePlayer.onComplete(
    mediaPlayer: MediaPlayer,
    type: ToneType,
    onCompletion: () -> Unit,
) {
    // A looping tone does not finish here, so its playback state is kept.
    if (mediaPlayer.isLooping) return
    withCurrentlyPlaying {
        // Class comparison ignores instance values, so a finished tone clears the state only if
        // the current tone has the same class.
        if (it::class.java == type::class.java) {
            currentPlayback = null
        }
    }
    // The callback always runs on the main thread.
    withContext(Dispatchers.Main) { onCompletion() }
}
