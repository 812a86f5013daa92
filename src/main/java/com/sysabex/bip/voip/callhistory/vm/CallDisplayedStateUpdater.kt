/*
 * Runs the call-count check and the conditional clear on Dispatchers.IO, keeping the count query
 * off the caller's thread.
 */
package com.sysabex.bip.voip.callhistory.vm

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CallDisplayedStateUpdater(private val vm: CallHistoryVM) {
    suspend fun update() = withContext(Dispatchers.IO) { CallDisplayedStateSuspendUpdater(vm).update() }
}
