/*
 * Sends a delay in milliseconds into callEndedScreenTimer, which collectCallEndedScreenTimer waits
 * out.
 */
package com.sysabex.bip.voip.call.viewmodel

internal suspend fun com.sysabex.bip.voip.call.viewmodel.InCallViewModel.emitCallEndedScreenDelay(
  delayMs: Long
) {
  callEndedScreenTimer.emit(delayMs)
}
