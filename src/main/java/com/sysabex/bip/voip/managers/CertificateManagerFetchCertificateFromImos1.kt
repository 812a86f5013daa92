/*
 * Subscribe hook for the IMOS certificate fetch that first tells the current voip session a
 * certificate fetch has started, then logs it.
 */
package com.sysabex.bip.voip.managers

import com.sysabex.bip.logger.AppLogger
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal val CertificateManager.FetchCertificateFromImos1
  get() = Consumer<Disposable> {
    voipSession.get().startCertificateFetch()
    AppLogger.info("linphone_CertificateManager", "startCertificateFromImos")
  }
