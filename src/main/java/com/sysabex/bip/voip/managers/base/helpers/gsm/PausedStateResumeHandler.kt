/*
 * Runs a deferred resume at most once per pending flag; the state argument itself is ignored.
 */
package com.sysabex.bip.voip.managers.base.helpers.gsm

import org.linphone.core.Call

internal class PausedStateResumeHandler(
    private val helper: GsmStateVoipHelper
) : (Call.State) -> Unit {
    override fun invoke(state: Call.State) {
        if (helper.resumePending) {
            // The flag is reset before resuming, so a later state event cannot start a second
            // resume.
            helper.resumePending = false
            helper.tryToResumeCall()
        }
    }
}
