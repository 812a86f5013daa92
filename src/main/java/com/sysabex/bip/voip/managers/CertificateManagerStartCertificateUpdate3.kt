/*
 * Turns a certificate/PEM pair into a Single of UserData. It sends the IMOS certificate request
 * and retries with retryFixed, using the manager's retryAttempts and retryPeriodMs. A success is
 * mapped to UserData, and an error left after the retries are used up is logged.
 */
package com.sysabex.bip.voip.managers

import com.sysabex.bip.imos.ImosCertificateRequest
import com.sysabex.bip.logger.AppLogger
import com.sysabex.voip.UserData
import io.reactivex.SingleSource
import io.reactivex.functions.Function

private val CertificateManager.StartCertificateUpdate3
  get() = Function<Pair<String?, String?>, SingleSource<out UserData>> { (certificate, pem) ->
    AppLogger.info("linphone_CertificateManager", "startCertificateProcess=>start to fetch from imos")
    // The !! operators throw NullPointerException on a null value. doOnSubscribe comes before
    // retryWhen, so every retry calls startCertificateFetch again.
    ImosCertificateRequest(certificate!!, pem!!)
        .fetchCertificate()
        .doOnSubscribe(FetchCertificateFromImos1)
        .retryWhen(retryFixed(retryAttempts, retryPeriodMs))
        .map(FetchCertificateFromImos2)
        .doOnError(FetchCertificateFromImos3)
  }
