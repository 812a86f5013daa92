/*
 * Creates the tone MediaPlayer as a callable that starts an async job in the tone player's scope,
 * so callers await a Deferred instead of building the player themselves.
 */
package com.sysabex.bip.voip.call.toneplayers

import android.media.AudioAttributes
import android.media.MediaPlayer
import common.Logger
import common.ToneErrorListener
import common.TonePreparedListener
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

internal class CreatePlayer(private val tonePlayer: CallMediaTonePlayer) : () -> Deferred<MediaPlayer> {

    /**
     * The log line records the thread the scope's dispatcher picked to build the player.
     */
    override fun invoke(): Deferred<MediaPlayer> = tonePlayer.scope.async {
        MediaPlayer().apply {
            Logger.i("CallMediaTonePlayer", "create media player, ${Thread.currentThread().name}")
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build(),
            )
            // These listeners are attached once here, while play replaces the completion listener
            // for each tone.
            setOnPreparedListener(TonePreparedListener())
            setOnErrorListener(ToneErrorListener(1))
        }
    }
}
