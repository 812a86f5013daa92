/*
 * Starts a tone on the shared player: a tone already playing is stopped, the new type is recorded,
 * then the player is reset, set to loop per type, loaded from the tone's URI and prepared
 * asynchronously. On any exception the recorded tone is stopped and onCompletion runs on the main
 * thread.
 */
package com.sysabex.bip.voip.call.toneplayers

import android.media.MediaPlayer
import common.Logger
import com.sysabex.bip.voip.call.toneplayers.ToneType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CallMediaTonePlayer.play(
    type: ToneType,
    onCompletion: () -> Unit = NoOpAction,
) {
    Logger.i("CallMediaTonePlayer", "start call media ${type.name} tone, ${Thread.currentThread().name}")
    val mediaPlayer: MediaPlayer = lazyPlayer.value.await()
    try {
        if (mediaPlayer.isPlaying) withCurrentlyPlaying { stopTone(it) }
        // The type is recorded before loading so that the catch block can stop this tone.
        setPlayingType(type)
        mediaPlayer.apply {
            reset()
            isLooping = type.looping
            setOnCompletionListener(ToneCompletionListener(type, this@play, onCompletion))
            setDataSource(context, type.uri)
            prepareAsync()
        }
    } catch (e: Exception) {
        Logger.e("CallMediaTonePlayer", "play call media ${type.name} tone error", e)
        withCurrentlyPlaying { stopTone(it) }
        withContext(Dispatchers.Main) { onCompletion() }
    }
}
