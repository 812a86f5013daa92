/*
 * Builds a reducer that folds a new call state, and an optional video direction, into CallUiState.
 * It returns a function instead of a state, so the previous state is read only when the reducer is
 * applied.
 */
package com.sysabex.bip.voip.call.viewmodel

import com.sysabex.bip.voip.call.CallStateChecks
import com.sysabex.bip.voip.call.enums.VideoReqState
import org.linphone.core.Call
import org.linphone.core.MediaDirection

// ========================================
// Helper Functions
// ========================================
internal fun com.sysabex.bip.voip.call.viewmodel.InCallViewModel.callStateUiUpdate(
  videoDirection: MediaDirection?,
  newCallState: Call.State,
  call: Call
): (CallUiState) -> CallUiState {
  // Example: Updating with Inactive while a video request is pending counts as a remote pause, so
  // the video shows as muted.
  return { uiState ->
      val isPausedByRemote = newCallState == Call.State.Updating
              && videoDirection == MediaDirection.Inactive
              && uiState.videoRequestState == VideoReqState.VIDEO_REQ_SENT

      // A null direction keeps the stored direction rather than clearing it.
      val finalVideoDirection = videoDirection ?: uiState.videoDirection

      // A null direction keeps the previous mute value; SendRecv counts as unmuted, and a
      // remote pause or any other direction as muted.
      val isVideoMuted = when {
          isPausedByRemote -> true
          videoDirection == null -> uiState.controls.isVideoMuted
          videoDirection == MediaDirection.SendRecv -> false
          else -> true
      }
      val isVideoFifteenMinutesEnabled = isVideoEnabled(newCallState)
      val isCallStarted = newCallState != Call.State.Idle
      // The self-video mute is on for connecting, held and ended states and for Connected.
      // StreamsRunning, for example, leaves it off. With `or`, every check runs.
      val isSelfVideoMuted = CallStateChecks.isConnectingState(newCallState) or CallStateChecks.isHeldState(
                  newCallState
              ) or CallStateChecks.isEndedState(newCallState) or (newCallState == Call.State.Connected)

      uiState.copy(
          call = call,
          callState = newCallState,
          videoDirection = finalVideoDirection,
          controls = uiState.controls.copy(
              isCallDurationVisible = isVideoFifteenMinutesEnabled,
              isCallStarted = isCallStarted,
              isSelfVideoMuted = isSelfVideoMuted,
              isVideoMuted = isVideoMuted,
              isStreamsRunning = newCallState == Call.State.StreamsRunning
          )
      )
  }

}
