/*
 * Counts stored calls through CallHistoryCounter with a null argument. When at least one exists,
 * it switches to the main dispatcher to clear the call-state value; otherwise it leaves that value
 * untouched.
 */
package com.sysabex.bip.voip.callhistory.vm

import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.voip.callhistory.CallHistoryCounter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CallDisplayedStateSuspendUpdater(private val vm: CallHistoryVM) {
    suspend fun update() {
        if (CallHistoryCounter.countCalls(AppContextHolder.context, null) > 0) {
            withContext(Dispatchers.Main) { CallDisplayedStateClearer(vm).clear() }
        }
    }
}
