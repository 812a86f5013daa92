package common

import android.media.MediaPlayer

/** Starts a call media tone as soon as its player is prepared. */
class TonePreparedListener : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        mp.start()
    }
}

/**
 * Logs a tone player's error; it is not taken as handled, so the player then reports the tone as
 * completed and the tone player clears its state.
 */
class ToneErrorListener(private val playerId: Int) : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        Logger.e("CallMediaTonePlayer", "tone player $playerId error: what=$what extra=$extra")
        return false
    }
}
