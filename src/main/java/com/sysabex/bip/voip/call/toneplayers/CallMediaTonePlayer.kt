package com.sysabex.bip.voip.call.toneplayers

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** A call media tone: what plays (uri), and whether it repeats until stopped. */
sealed class ToneType(val looping: Boolean) {
    abstract val uri: Uri
    val name: String get() = javaClass.simpleName

    /** A tone played once. */
    data class OneShot(override val uri: Uri) : ToneType(false)

    /** A tone repeated until it is stopped. */
    data class Looping(override val uri: Uri) : ToneType(true)
}

/**
 * Plays call media tones on one media player, made once on first use (CreatePlayer), and keeps the
 * tone that plays (currentPlayback) until it ends or is stopped (PlayTone, DoOnComplete, StopTone).
 */
class CallMediaTonePlayer(
    val context: Context,
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
) {
    val lazyPlayer: Lazy<Deferred<MediaPlayer>> = lazy(CreatePlayer(this))

    @Volatile
    var currentPlayback: ToneType? = null

    fun setPlayingType(type: ToneType) {
        currentPlayback = type
    }

    /** Runs [block] with the tone that plays now, if one does. */
    suspend fun withCurrentlyPlaying(block: suspend (ToneType) -> Unit) {
        currentPlayback?.let { block(it) }
    }

    fun playTone(type: ToneType, onCompletion: () -> Unit = NoOpAction) = scope.launch { play(type, onCompletion) }

    fun stopTone() = scope.launch { withCurrentlyPlaying { stopTone(it) } }
}

/** The end of a tone hands the player back to the tone player (DoOnComplete). */
internal class ToneCompletionListener(
    private val type: ToneType,
    private val tonePlayer: CallMediaTonePlayer,
    private val onCompletion: () -> Unit,
) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        tonePlayer.scope.launch { tonePlayer.onComplete(mp, type, onCompletion) }
    }
}
