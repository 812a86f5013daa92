/*
 * Wraps the init call in a cold flow that emits one Unit per collection.
 */
package com.galrator.di

import com.galrator.remote.model.init.InitRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun DataManager.postInit(initRequest: InitRequest): Flow<Unit> = flow {
    emit(execute { postInitCall(initRequest) })
}
