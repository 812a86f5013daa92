/*
 * On each action-mode toggle it clears the selection when leaving action mode and publishes the
 * flag. It then launches the action-mode text refresh on viewModelScope.
 */
package com.sysabex.bip.voip.callhistory.vm

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class ActionModeObserver(private val vm: CallHistoryVM, private val actMode: MediatorLiveData<Boolean>): (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (!p1) {
            vm.clearSelection()
        }
        actMode.value = p1
        vm.viewModelScope.launch {
            vm.updateActionModeTextInBackground()
        }
    }
}
