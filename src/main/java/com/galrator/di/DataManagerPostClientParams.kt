/*
 * Posts client params through safeCall; no request is made until the returned flow is collected.
 */
package com.galrator.di

import com.galrator.remote.model.base.BaseRequest
import kotlinx.coroutines.flow.flow

fun DataManager.postClientParams(baseRequest: BaseRequest) = flow {
    emit(
        safeCall {
            api.postClientParams(baseRequest)
        }
    )
}
