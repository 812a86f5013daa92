/*
 * Hands a card validation request to the service and returns the response it gives back.
 */
package com.galrator.di

import com.galrator.remote.model.ValidateCardRequest
import com.galrator.remote.model.ValidateCardResponse

internal suspend fun DataManager.validateCardCall(request: ValidateCardRequest): ValidateCardResponse = service.validateCard(request)
