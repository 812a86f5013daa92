/*
 * Turns a history item's participant string into user entities on the IO dispatcher, then posts a
 * CallItem wrapping a group call config as the view model's pending event.
 */
package com.sysabex.bip.voip.callhistory.vm

import com.sysabex.bip.ui.search.delegates.CallHistoryItemInfo
import com.sysabex.bip.util.collection.CallItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Prepares group call event based on stored participants.
 */
internal class MakeGroupCallWork(private val vm: CallHistoryVM, private val item: CallHistoryItemInfo) {
    suspend fun run() {
        // A null participant string is replaced with an empty one before it is passed on.
        val biPartyJids = item.biPartyJids.orEmpty()
        val userEntities = withContext(Dispatchers.IO) { GetUserEntitiesWork(vm, biPartyJids).run() }
        // Runs after withContext returns, so the event is set on the caller's dispatcher, not on
        // IO.
        vm.pendingEvent.value = CallItem(GroupCallConfig(userEntities))
    }
}
