package com.sysabex.bip.voip.call

import android.view.View
import org.linphone.core.Call

private fun VideoCallFragment.handleControlsClick() {
    val state = viewModel.stateStore.uiState.value.callState
    val controls = binding.callControls
    // Visible controls hide only once streams run; other taps are ignored.
    if (controls.getVisibility() == View.VISIBLE) {
        if (state != Call.State.StreamsRunning) {
            return
        }
        hideControls()
    } else {
        setControlsVisible(true)
        displayControls()
    }
}
