/*
 * Sends the MSISDN together with a caller-chosen URL to the remote service, as a flow that emits
 * one value.
 */
package com.galrator.di

import com.galrator.remote.model.ForwardMsisdnResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * MSISDN'i verilen URL üzerinden servise iletir.
 */
internal fun DataManager.forwardMsisdnProd(msisdn: String, url: String): Flow<ForwardMsisdnResponse> = flow {
    // Both arguments go to the service unchanged, and each collection repeats the call.
    emit(safeCall { remoteService.forwardMsisdnProd(msisdn, url) })
}
