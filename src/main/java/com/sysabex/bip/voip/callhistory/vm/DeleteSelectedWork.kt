package com.sysabex.bip.voip.callhistory.vm

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Deletes selected call logs on IO and resets selection state.
 */
internal class DeleteSelectedWork(private val vm: CallHistoryVM) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            DeleteSelectedInnerWork(vm).run()
        }
        // This runs only once the IO work has finished, so a failed deletion leaves the selection
        // intact.
        vm.clearSelection()
        vm.setActionMode(false)
    }
}
