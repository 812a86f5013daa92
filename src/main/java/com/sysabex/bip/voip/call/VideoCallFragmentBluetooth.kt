/*
 * Adds the Bluetooth control to the call control view when Bluetooth is available and removes it
 * otherwise, reapplying the layout's justify-content setting in both cases.
 */
package com.sysabex.bip.voip.call

import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.c
import com.sysabex.bip.voip.impl.incoming.control.CallControlType

private fun VideoCallFragment.applyBluetoothAvailability(available: Boolean) {
    val controlsView = callControlView
    val type = CallControlType.BLUETOOTH
    if (available) {
        // Both flags are read from the current UI state snapshot, so the new item reflects the
        // controls at the moment of the call.
        val isMicroEnabled = viewModel.stateStore.uiState.value.controls.isMicroEnabled
        val isSpeakerPreferred = viewModel.stateStore.uiState.value.controls.isSpeakerPreferred
        val item = c.p(controlsView, type, isSpeakerPreferred, isMicroEnabled)
        val adapter = controlsView.adapter
        // With no adapter yet, the view starts with the Bluetooth item alone; when the adapter
        // already holds a Bluetooth item nothing is added, so repeated calls never duplicate it.
        if (adapter == null) {
            controlsView.initItems(listOf(item))
        } else if (adapter.indexOf(item.type) == -1) {
            // The Bluetooth control goes right after the first control
            val items = adapter.currentItems.toMutableList()
            // With no current items it goes at index 0, since add(1, …) on an empty list throws.
            items.add(minOf(1, items.size), item)
            adapter.submitItems(items)
        }
        controlsView.layoutManager.setJustifyContent(4)
    } else {
        val adapter = controlsView.adapter
        // Without an adapter there is nothing to remove, so only the layout setting is reapplied.
        if (adapter != null) {
            adapter.removeItem(type)
        }
        controlsView.layoutManager.setJustifyContent(4)
    }
}
