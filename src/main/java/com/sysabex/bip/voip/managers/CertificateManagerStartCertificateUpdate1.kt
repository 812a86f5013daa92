/*
 * Subscribe hook for the certificate update that, after logging, restarts registration-state
 * observation in the foreground outgoing and background incoming call managers. Each manager is
 * restarted only when it is in a state other than NONE and holds a call, so only live calls pick
 * up the new registration.
 */
package com.sysabex.bip.voip.managers

import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.voip.api.domain.models.BgIncomingCallState
import com.sysabex.bip.voip.api.domain.utils.CallEndedDelay
import com.sysabex.bip.voip.managers.outgoing.FgOutgoingCallManager
import com.sysabex.bip.voip.util.CallAddressUtil
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

private val CertificateManager.StartCertificateUpdate1
  get() = Consumer<Disposable> {
    AppLogger.info("linphone_CertificateManager", "startCertificateProcess started")
    fgOutgoingCallManager.get().run {
      val info = outgoingCallInfo
      // The call info must be present because the new observable needs the call's type.
      if (currentState() != FgOutgoingCallManager.State.NONE && info != null) {
        val log = "FgOutgoingCallManager"
        AppLogger.info(log, "onCertificateUpload. Restart register observable")

        // The old subscription is disposed and cleared before the new one is built, so two
        // registration observers never run at the same time.
        registrationDisposable?.dispose()
        registrationDisposable = null

        val userRegisteredObservable =
          CallAddressUtil.listenRegistrationState(info.callInfo.callType, CallEndedDelay.delayMs, log)
        // The new observer listens with the CallEndedDelay delay and receives the same call info.
        registrationDisposable = observeRegistrationState(userRegisteredObservable, info)
      }
    }
    bgIncomingCallManager.get().run {
      val state = currentState()
      val log = "BgIncomingCallManager"
      AppLogger.info(
        log,
        "inInitializedManagerScope called with . getCurrentState: '$state' , bgIncomingCall: '$bgIncomingCall', origin: "
      )
      if (state != BgIncomingCallState.NONE && bgIncomingCall != null) {
        AppLogger.info(log, "onCertificateUpload. Restart register observable")

        // The subscription is replaced in the same way here, with CallEndedDelay passed directly.
        observeDisposable?.dispose()
        observeDisposable = observeRegistrationState(CallEndedDelay.delayMs)
      }
    }
  }
