/*
 * Error consumer that only logs a failed certificate process together with its throwable.
 */
package com.sysabex.bip.voip.managers

import com.sysabex.bip.logger.AppLogger
import io.reactivex.functions.Consumer

private val CertificateManager.StartCertificateUpdate5
  get() = Consumer<Throwable> {
    AppLogger.error("linphone_CertificateManager", "startCertificateProcess error", it)
  }
