/*
 * Emits the result of a DataManager.safeCall-wrapped OTP validation request as one Resource value
 * into the collecting flow.
 */
package com.galrator.di

import com.galrator.remote.model.ValidateOtpRequest
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Resource<ValidateOtpResponse?>>.validateOtp(dataManager: DataManager, validateOtpRequest: ValidateOtpRequest) {
    emit(dataManager.safeCall { dataManager.sendValidateOtp(validateOtpRequest) })
}
