/*
 * Offers card validation as a cold flow: each collector triggers validateCardCall through execute
 * and receives the result.
 */
package com.galrator.di

import com.galrator.remote.model.ValidateCardRequest
import com.galrator.remote.model.ValidateCardResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun DataManager.validateCard(validateCardRequest: ValidateCardRequest): Flow<ValidateCardResponse> = flow {
    emit(execute { validateCardCall(validateCardRequest) })
}
