/*
 * Sends the request to api.logout through safeCall, emitting one result per collection.
 */
package com.galrator.di

import com.galrator.remote.model.base.BaseRequest
import kotlinx.coroutines.flow.flow

fun DataManager.logout(baseRequest: BaseRequest) = flow {
    emit(
        safeCall {
            api.logout(baseRequest)
        }
    )
}
