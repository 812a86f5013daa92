/*
 * Builds a subscribe hook that only logs the start of the certificate-and-key PEM step; it ignores
 * the Disposable it receives.
 */
package com.sysabex.bip.voip.managers

import com.sysabex.bip.logger.AppLogger
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

private val CertificateManager.CertificateAndKeyPemLinphone2
  get() = Consumer<Disposable> {
    AppLogger.info("linphone_CertificateManager", "getCertificateAndKeyPemLinphone started")
  }
