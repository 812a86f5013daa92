/*
 * Exposes OTP sending as a cold flow: each collection runs sendOtpCall through execute and emits
 * the result.
 */
package com.galrator.di

import com.galrator.remote.model.SendOtpRequest
import com.galrator.remote.model.SendOtpResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun DataManager.sendOtp(sendOtpRequest: SendOtpRequest): Flow<SendOtpResponse> = flow {
    emit(execute { sendOtpCall(sendOtpRequest) })
}
