/*
 * Consumer that throws IllegalArgumentException from require when the certificate or the PEM is
 * null or empty.
 */
package com.sysabex.bip.voip.managers

import io.reactivex.functions.Consumer

private fun CertificateManager.validateCertificateAndPemRequest() = Consumer<Pair<String?, String?>> { (certificate, pem) ->
  require(!certificate.isNullOrEmpty() && !pem.isNullOrEmpty()) {
    "Non-empty linphone certificate values are required to continue"
  }
}
