/*
 * Wraps changePin in a cold flow that emits one BaseResponse.
 */
package com.galrator.di

import com.galrator.remote.model.ChangePinRequest
import com.galrator.remote.model.base.BaseResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * calls changePin api
 */
fun DataManager.changePin(changePinRequest: ChangePinRequest): Flow<BaseResponse> = flow {
    // Emits the value that execute returns once, then the flow completes.
    emit(execute { apiService.changePin(changePinRequest) })
}
