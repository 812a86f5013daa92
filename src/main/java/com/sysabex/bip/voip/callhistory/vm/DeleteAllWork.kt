package com.sysabex.bip.voip.callhistory.vm

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Deletes all call logs on IO and resets selection state.
 */
internal class DeleteAllWork(private val vm: CallHistoryVM) {
    suspend fun run() {
        withContext(Dispatchers.IO) { DeleteAllCallLogsWork().run() }
        // Selection and action mode are reset only after the IO deletion returns, on the caller's
        // context.
        vm.clearSelection()
        vm.setActionMode(false)
    }
}
