/*
 * Wraps the cards request in a cold flow: each collection calls api.cardsRequest inside safeCall
 * and emits that single result.
 */
package com.galrator.di

import com.galrator.remote.model.base.BaseRequest
import kotlinx.coroutines.flow.flow

fun DataManager.getCards(baseRequest: BaseRequest) = flow {
    emit(
        safeCall {
            api.cardsRequest(baseRequest)
        }
    )
}
