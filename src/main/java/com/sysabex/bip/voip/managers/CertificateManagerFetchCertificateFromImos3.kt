/*
 * Error hook that logs a failed IMOS certificate fetch as the retry limit being reached, with its
 * cause.
 */
package com.sysabex.bip.voip.managers

import com.sysabex.bip.logger.AppLogger
import io.reactivex.functions.Consumer

internal val CertificateManager.FetchCertificateFromImos3
  get() = Consumer<Throwable> { e ->
    AppLogger.error("linphone_CertificateManager", "startCertificateFromImos Max retry count reached.", e)
  }
