/*
 * Keeps the audio route across a pause and resume of a Linphone call. Any pausing or paused state
 * captures the current audio source once into the manager. On StreamsRunning, and only while
 * CallManager flags a resume, it clears that flag and the GSM-paused call, then routes back to the
 * captured source.
 */
package com.sysabex.bip.voip.managers.base.helpers.gsm

import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.voip.call.CallManager
import com.sysabex.bip.voip.impl.domain.managers.AudioRouteManager
import org.linphone.core.Call

internal class CallStateAudioPauseHandler(
    private val manager: AudioStateForGsmInterruptionManager
) : (Call.State) -> Unit {
    override fun invoke(it: Call.State) {
        when (it) {
            Call.State.Pausing, Call.State.PausedByRemote, Call.State.Paused -> {
                // Only the first paused-type state captures the source, so Pausing followed by
                // Paused keeps the value taken at Pausing.
                if (manager.audioSourceBeforePause == null) {
                    manager.audioSourceBeforePause = (manager.audioStateManager.get() as AudioRouteManager).audioSourceTypeFlow.value
                    AppLogger.info(
                        "AudioStateForGsmIntMng",
                        "call is going to be paused. Remember audio source: ${manager.audioSourceBeforePause}"
                    )
                } else {
                    AppLogger.info(
                        "AudioStateForGsmIntMng",
                        "onLinphoneCallStateChanged: audio source has already been set to ${manager.audioSourceBeforePause}"
                    )
                }
            }
            Call.State.StreamsRunning -> {
                //resume call
                if (CallManager.isResuming) {
                    CallManager.isResuming = false
                    (manager.callManager.get() as CallManager).gsmPausedCall = null
                    manager.audioSourceBeforePause?.let { audioSource ->
                        AppLogger.info("AudioStateForGsmIntMng", "call was resumed. Move to audio source: $audioSource")
                        manager.routeAudio(audioSource)
                    }
                }
                // This is cleared on every StreamsRunning, whether or not a resume happened, so
                // the next pause captures a fresh route.
                manager.audioSourceBeforePause = null
            }
            else -> {}
        }
    }
}
