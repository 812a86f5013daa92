/*
 * Walks the view model's current selection and passes each selected value that is a
 * CallHistoryItemInfo to CallHistoryCounter.i; a null selection does nothing.
 */
package com.sysabex.bip.voip.callhistory.vm

import com.sysabex.bip.ui.search.delegates.CallHistoryItemInfo
import com.sysabex.bip.voip.callhistory.CallHistoryCounter

/**
 * Deletes selected call logs (inner worker).
 */
internal class DeleteSelectedInnerWork(private val vm: CallHistoryVM) {
    fun run() {
        // Keys are ignored, and values of other types are skipped.
        vm.selectedItems.value?.forEach { (_, info) ->
            if (info is CallHistoryItemInfo) {
                CallHistoryCounter.i(info)
            }
        }
    }
}
