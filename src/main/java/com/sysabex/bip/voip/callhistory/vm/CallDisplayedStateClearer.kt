/*
 * Resets the view model's callStateUpdateFinished value to null.
 */
package com.sysabex.bip.voip.callhistory.vm

class CallDisplayedStateClearer(private val vm: CallHistoryVM) {
    fun clear() {
        vm.callStateUpdateFinished.value = null
    }
}
