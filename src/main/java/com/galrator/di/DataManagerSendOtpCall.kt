/*
 * Forwards an OTP send request straight to the service and returns its response.
 */
package com.galrator.di

import com.galrator.remote.model.SendOtpRequest
import com.galrator.remote.model.SendOtpResponse

internal suspend fun DataManager.sendOtpCall(request: SendOtpRequest): SendOtpResponse = service.sendOtp(request)
