/*
 * Restores the VoIP audio route around a cellular call. Ringing snapshots the current source into
 * the manager and into the route manager's savedAudioSource. Answering clears the snapshot, and
 * idle routes back to the snapshot if it is still set.
 */
package com.sysabex.bip.voip.managers.base.helpers.gsm

import android.telephony.TelephonyManager
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.voip.impl.domain.managers.AudioRouteManager

internal class GsmCallStateAudioRouter(
    private val manager: AudioStateForGsmInterruptionManager
) : (Int) -> Unit {
    override fun invoke(state: Int) {
        when (state) {
            TelephonyManager.CALL_STATE_RINGING -> {
                manager.audioSourceBeforeGsm = (manager.audioStateManager.get() as AudioRouteManager).audioSourceTypeFlow.value
                (manager.audioStateManager.get() as AudioRouteManager).savedAudioSource = manager.audioSourceBeforeGsm
                AppLogger.info(
                    "AudioStateForGsmIntMng",
                    "CALL_STATE_RINGING=>remember state: ${manager.audioSourceBeforeGsm}"
                )
            }
            TelephonyManager.CALL_STATE_OFFHOOK -> {
                AppLogger.info("AudioStateForGsmIntMng", "CALL_STATE_OFFHOOK=>clear state. hold logic will work")
                // Once the call is answered, idle no longer reroutes from this snapshot, and
                // restoring is left to the hold path named in the log.
                manager.audioSourceBeforeGsm = null
            }
            TelephonyManager.CALL_STATE_IDLE -> {
                // For example, ringing then idle (missed or rejected) routes back, while ringing,
                // offhook, then idle does not; the snapshot is not cleared here.
                manager.audioSourceBeforeGsm?.let { audioSource ->
                    AppLogger.info("AudioStateForGsmIntMng", "CALL_STATE_IDLE=>route to: $audioSource")
                    manager.routeAudio(audioSource)
                }
            }
        }
    }
}
