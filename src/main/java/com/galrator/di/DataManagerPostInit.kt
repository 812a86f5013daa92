/*
 * Sends the init request to api.postInit via safeCall in a cold flow that emits one value per
 * collection.
 */
package com.galrator.di

import com.galrator.remote.model.init.InitRequest
import kotlinx.coroutines.flow.flow

fun DataManager.postInit(initRequest: InitRequest) = flow {
    emit(
        safeCall {
            api.postInit(initRequest)
        }
    )
}
