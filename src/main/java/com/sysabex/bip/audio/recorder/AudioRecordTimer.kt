/*
 * Publishes elapsed recording time with the amplitude AudioFileWriteBlock last stored, every 50 ms
 * until cancelled; consume then cancels the ticker.
 */
package com.sysabex.bip.audio.recorder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consume
import kotlinx.coroutines.channels.ticker

internal class AudioRecordTimer(
    private val manager: AudioRecorderManagerImpl,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Ticks every 50 ms and publishes the elapsed time with the current amplitude
        val ticker = ticker(delayMillis = 50)
        ticker.consume {
            for (item in this) {
                // Time is summed from ticks rather than read from a clock, so 20 ticks give 1000
                // ms even if delivery drifts.
                manager.elapsedMillis += 50
                manager.publish(
                    ReactionAnimationState(
                        timeState = manager.elapsedMillis,
                        amplitudeState = manager.amplitude,
                    ),
                )
            }
        }
    }
}
