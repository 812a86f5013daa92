/*
 * Waits out each delay sent on callEndedScreenTimer, then clears the ended-screen flag, stops the
 * front camera and closes the call screen. Before closing, it reports which call type ended.
 */
package com.sysabex.bip.voip.call.viewmodel

import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.voip.call.CallManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

internal suspend fun com.sysabex.bip.voip.call.viewmodel.InCallViewModel.collectCallEndedScreenTimer() {
  // collectLatest cancels an unfinished wait when a new value arrives, so only the last delay
  // leads to a close. A value of 0 or below does nothing.
  callEndedScreenTimer.collectLatest { showDelay ->
      if (showDelay > 0) {
          AppLogger.log("InCallViewModel","ending call screen: waiting for $showDelay ms")
          delay(showDelay)
          AppLogger.log("InCallViewModel","endCallScreen after delay")
          CallManager.isCallEndedShown = false
          AppLogger.log("InCallViewModel","stopFrontCamera end")
          stopFrontCamera()
          // Video is checked before audio, so at most one ended effect is sent before
          // CloseCallScreen.
          if (CallManager.isVideoCallEnded) {
              submitInCallScreenUiEffect(CallScreenEvent.VideoCallEnded)
          } else if (CallManager.isAudioCallEnded) {
              submitInCallScreenUiEffect(CallScreenEvent.AudioCallEnded)
          }
          submitInCallScreenUiEffect(CallScreenEvent.CloseCallScreen)
      }
  }
}
