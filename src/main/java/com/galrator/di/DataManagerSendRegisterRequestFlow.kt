/*
 * Wraps registration in a cold flow, so the request goes out only when the flow is collected, once
 * per collector.
 */
package com.galrator.di

import com.galrator.remote.model.RegisterRequest
import com.galrator.remote.model.RegisterResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun DataManager.sendRegisterRequest(registerRequest: RegisterRequest): Flow<RegisterResponse> = flow {
    emit(execute { sendRegisterRequestCall(registerRequest) })
}
