/*
 * Forwards an OTP validation request to the service's validateOtp call and returns that response.
 */
package com.galrator.di

import com.galrator.remote.model.ValidateOtpRequest
import com.galrator.remote.model.ValidateOtpResponse

internal suspend fun DataManager.validateOtpCall(request: ValidateOtpRequest): ValidateOtpResponse = service.validateOtp(request)
