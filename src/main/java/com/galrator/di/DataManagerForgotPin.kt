/*
 * Exposes the forgotPin call as a cold flow that emits one ForgotPinResponse.
 */
package com.galrator.di

import com.galrator.remote.model.ForgotPinRequest
import com.galrator.remote.model.ForgotPinResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * calls forgotPin api
 */
fun DataManager.forgotPin(forgotPinRequest: ForgotPinRequest): Flow<ForgotPinResponse> = flow {
    // Each collection sends the request anew through execute.
    emit(execute { apiService.forgotPin(forgotPinRequest) })
}
