/*
 * Fetches the card list using a generic BaseRequest and delivers it as a single value in a cold
 * flow.
 */
package com.galrator.di

import com.galrator.remote.model.CardsResponse
import com.galrator.remote.model.base.BaseRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Kart listesi isteği.
 */
internal fun DataManager.getCards(baseRequest: BaseRequest): Flow<CardsResponse> = flow {
    // The request object is passed to the service without changes.
    emit(safeCall { remoteService.getCards(baseRequest) })
}
