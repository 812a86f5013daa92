/*
 * Reacts to engine call-state events for the call this view model tracks. Events for calls to
 * another remote address are dropped. On Connected it refreshes the hold flag from the remote
 * parameters. On End or Error it shows the ended screen and then either waits for the delayed
 * close or shows the remote GSM termination. When no call is tracked, it closes the screen only if
 * the user is in no call and no ended flag is set.
 */
package com.sysabex.bip.voip.call.viewmodel

import androidx.lifecycle.viewModelScope
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.voip.api.domain.utils.CallEndedDelay
import com.sysabex.bip.voip.call.CallManager
import com.sysabex.bip.voip.call.CallStateEvent
import com.sysabex.bip.voip.call.CallStateFlags
import com.sysabex.bip.voip.util.CallAddressUtil
import com.sysabex.voip.CoreProvider
import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.e
import kotlinx.coroutines.launch
import java.util.Locale
import org.linphone.core.Call

internal fun com.sysabex.bip.voip.call.viewmodel.InCallViewModel.handleCallStateEvent(event: CallStateEvent) {
  val call = event.call
  val currentCall = this.currentCall
  val state = event.state
  val message = event.message

  AppLogger.log("InCallViewModel", """
                |callState, state: $state,
                |message: $message,
                |call errorInfoReason: ${call.errorInfo.reason},
                |call errorInfoWarnings: ${call.errorInfo.warnings},
                |call errorInfoPharase: ${call.errorInfo.phrase},
                |call errorInfoProtocol: ${call.errorInfo.protocol}
                |""".trimMargin()
  )

  // Events for a call whose remote address differs from the tracked call are logged and ignored,
  // so a second call cannot end this screen.
  if (currentCall != null) {
      if (!CallAddressUtil.isSameCallAddress(call, currentCall) ) {
          AppLogger.log("InCallViewModel", """
                |callState, another call: ${call.remoteAddress},
                |currentCall: ${currentCall.remoteAddress}
                |, return...
                |""".trimMargin()
          )
          return
      }
  }

  if (currentCall != null) {
      AppLogger.log("InCallViewModel","handleCoreUpdatesCallStates, callState = $state")
      when (state ) {
          Call.State.Connected -> {
              CallStateFlags.isHold = e.S("hold", call.remoteParams)
              e.S("dtmf", call.remoteParams)
              e.O(call.remoteParams)
          }

          Call.State.End, Call.State.Error -> {
              AppLogger.log("InCallViewModel","callState, state:CallEnd or Error, show BipCall Ended screen")
              // The ended screen is shown and flagged at once. Closing it comes later, through the
              // delay path below.
              submitInCallScreenUiEffect(CallScreenEvent.ShowCallEndedScreen)
              CallManager.isCallEndedShown = true
              AppLogger.log("InCallViewModel","cancelCallEndedScreenShow")
              // Launched as a coroutine because this handler is not a suspend function.
              viewModelScope.launch { cancelCallEndedScreenShow() }
              val logicCore = CoreProvider.currentCore()

              // A core that is present but reports no active call also gets CallNotConnected. A
              // null core skips this.
              if (logicCore != null && !logicCore.inCall()) {
                  submitInCallScreenUiEffect(CallScreenEvent.CallNotConnected)
              }
              // While ringing, the GSM-termination path replaces the delayed close.
              if (!isRinging) {
                  // While an announcement plays, no delay is scheduled here, so the ended screen
                  // stays until other code schedules the close.
                  if (!callManager.isAnnouncementPlaying()) {
                      AppLogger.log("InCallViewModel","callState,state:CallEnd or Error, callEndedHandler postDelayed")
                      showCallEndedScreen(CallEndedDelay.DEFAULT)
                  } else {
                      AppLogger.log("InCallViewModel","callState,state:CallEnd or Error, announcement is playing, wait.")
                  }
              } else {
                  showRemoteGsmCallTerminated()
              }
              // Hold is cleared on every End or Error, so a later call does not start as held.
              CallStateFlags.isHold = false
              Locale("en", "EN")
              AppLogger.log("InCallViewModel","callState,state:CallEnd or Error, finished handling")
          }

          Call.State.PausedByRemote -> {
              CallManager.isPausedByRemote = true
          }

          else -> {}
      }
  } else {
      // With no tracked call, closing is skipped while the user is still in a call or any of the
      // three ended flags is set.
      if (!CallManager.isUserInCall()) {
          AppLogger.log("InCallViewModel","callState, user is not in call, currentCall is null, finish")
          if (CallManager.isVideoCallEnded || CallManager.isAudioCallEnded || CallManager.isOtherCallEnded) {
              return
          }
          submitInCallScreenUiEffect(CallScreenEvent.CloseCallScreen)
      } else {
          AppLogger.log("InCallViewModel","callState, user is in call but currentCall is null, return")
      }
  }
}
