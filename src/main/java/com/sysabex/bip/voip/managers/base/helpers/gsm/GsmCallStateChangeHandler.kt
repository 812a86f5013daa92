/*
 * Maps phone call states onto GsmStateVoipHelper actions. Ringing and offhook go to
 * handleGsmStateChange with a state string and three flags. Idle tries to resume the call that
 * CallManager holds as GSM-paused.
 */
package com.sysabex.bip.voip.managers.base.helpers.gsm

import android.telephony.TelephonyManager
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.voip.call.CallManager
import org.linphone.core.Call

internal class GsmCallStateChangeHandler(
    private val helper: GsmStateVoipHelper
) : (Int) -> Unit {
    override fun invoke(state: Int) {
        AppLogger.debug("GsmStateVoipHelper", "onGsmCallStateChanged => state : $state")
        when (state) {
            TelephonyManager.CALL_STATE_RINGING -> {
                helper.handleGsmStateChange(TelephonyManager.EXTRA_STATE_RINGING, true, true, false)
            }

            TelephonyManager.CALL_STATE_OFFHOOK -> {
                helper.handleGsmStateChange(TelephonyManager.EXTRA_STATE_OFFHOOK, false, false, true)
            }

            TelephonyManager.CALL_STATE_IDLE -> {
                (helper.callManager.get() as CallManager).gsmPausedCall?.let { call ->
                    when (call.state) {
                        Call.State.Paused -> helper.tryToResumeCall()

                        // While the call is still Pausing it cannot be resumed yet, so
                        // resumePending marks it for later; other call states are ignored.
                        Call.State.Pausing -> helper.resumePending = true

                        else -> Unit
                    }
                }
            }
        }
    }
}
