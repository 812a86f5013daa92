package com.sysabex.bip.voip.call

import org.linphone.core.Call

private fun VideoCallFragment.handleControlsClick() {
    val state = viewModel.stateStore.uiState.value.callState
    val controls = binding.callControls
    // 0 is View.VISIBLE. Visible controls hide only once streams run; other taps are ignored.
    if (controls.getVisibility() == 0) {
        if (state != Call.State.StreamsRunning) {
            return
        }
        hideControls()
    } else {
        setControlsVisible(true)
        displayControls()
    }
}
