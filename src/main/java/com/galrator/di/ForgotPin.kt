/*
 * Wraps the forgot-PIN remote call in a cold flow that emits one value.
 */
package com.galrator.di

import com.galrator.remote.model.ForgotPinRequest
import kotlinx.coroutines.flow.flow

/**
 * Forgot PIN isteği.
 */
internal fun DataManager.forgotPin(forgotPinRequest: ForgotPinRequest) = flow {
    // The flow's element type is inferred from what safeCall returns.
    emit(safeCall { remoteService.forgotPinCall(forgotPinRequest) })
}
