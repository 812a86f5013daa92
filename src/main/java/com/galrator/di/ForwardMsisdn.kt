/*
 * Sends the MSISDN to the remote service through a cold flow.
 */
package com.galrator.di

import com.galrator.remote.model.ForwardMsisdnResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * MSISDN'i servise iletir.
 */
internal fun DataManager.forwardMsisdn(msisdn: String): Flow<ForwardMsisdnResponse> = flow {
    // Nothing is sent until the flow is collected.
    emit(safeCall { remoteService.forwardMsisdn(msisdn) })
}
