/*
 * Updates the video call screen for each outgoing call state. It sets the status text, switches
 * between caller info and the active-call group, enables the camera control, and opens or stops
 * the local camera preview. On Connected and StreamsRunning it also hands both video surfaces to
 * the view model.
 */
package com.sysabex.bip.voip.call

import com.sysabex.bip.R
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.voip.call.viewmodel.RemoteSurfaceReadyEffect
import com.sysabex.bip.voip.call.viewmodel.CaptureSurfaceReadyEffect
import com.sysabex.bip.voip.impl.incoming.control.CallControlType
import com.sysabex.bip.voip.managers.CameraManager
import com.sysabex.biputil.ViewUtils
import org.linphone.core.Call

private fun VideoCallFragment.handleOutgoingCallState(callState: Call.State) {
    val b = binding
    AppLogger.info("VideoCallFragment", "observeOutgoingCallState callState: $callState")
    val isIdle = callState == Call.State.Idle
    // Idle is grouped with the outgoing states, so caller info stays visible and the preview
    // camera opens before the call starts.
    val isOutgoingOrIdle = CallStateChecks.isOutgoing(callState) || isIdle
    // For example, OutgoingRinging shows the ringing text, Released shows call ended, and any
    // other state falls back to calling.
    val str = when (callState) {
        Call.State.Released -> getString(R.string.call_ended)
        Call.State.OutgoingRinging -> getString(R.string.ringing_uppercase)
        else -> getString(R.string.calling)
    }
    val callStateText = b.callStateText
    callStateText.setText(str)
    ViewUtils.setVisible(isOutgoingOrIdle, b.contactName, b.outgoingInfo, b.avatarBackground, b.avatarImage, callStateText)
    ViewUtils.setVisible(!isOutgoingOrIdle, b.activeCallGroup)
    val callControls = b.callControls
    // The camera control is enabled only while streams run and disabled in every other state.
    val cameraEnabled = callState == Call.State.StreamsRunning
    val type = CallControlType.CAMERA
    callControls.adapter?.setItemEnabled(type, cameraEnabled)
    AppLogger.info("VideoCallFragment", "Outgoing call state: $isOutgoingOrIdle")
    if (isOutgoingOrIdle) {
        openCamera()
    } else if (callState == Call.State.StreamsRunning) {
        // The flag is cleared before the preview stops, so it no longer reports an open preview.
        this.cameraOpened = false
        CameraManager.getInstance().stopPreview()
    }
    // Both surfaces are dispatched again on each of these states, and the remote surface is then
    // shown.
    if (callState == Call.State.Connected || callState == Call.State.StreamsRunning) {
        val captureTextureView = b.videoCaptureSurface
        this.viewModel.dispatch(CaptureSurfaceReadyEffect(captureTextureView))
        val remoteTextureView = b.videoSurface
        this.viewModel.dispatch(RemoteSurfaceReadyEffect(remoteTextureView))
        ViewUtils.setVisible(true, remoteTextureView)
    }
}
