/*
 * Success consumer that logs the finished certificate process and then passes the UserData to
 * succeedCallback.
 */
package com.sysabex.bip.voip.managers

import com.sysabex.bip.logger.AppLogger
import com.sysabex.voip.UserData
import io.reactivex.functions.Consumer

private fun CertificateManager.StartCertificateUpdate4(succeedCallback: (UserData) -> Unit) =
  Consumer<UserData> {
    AppLogger.info("linphone_CertificateManager", "startCertificateProcess succeeded")
    succeedCallback(it)
  }
