/*
 * Exposes api.getMsisdnByForwardId as a cold flow; nothing is sent until collection, and each
 * collection makes one call and emits safeCall's result.
 */
package com.galrator.di

import com.galrator.remote.model.GetMsisdnByForwardIdRequest
import kotlinx.coroutines.flow.flow

fun DataManager.getMsisdnByForwardId(getMsisdnByForwardIdRequest: GetMsisdnByForwardIdRequest) = flow {
    emit(
        safeCall {
            api.getMsisdnByForwardId(getMsisdnByForwardIdRequest)
        }
    )
}
