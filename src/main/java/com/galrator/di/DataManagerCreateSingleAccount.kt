/*
 * Exposes createSingleAccount as a flow that sends the request when it is collected.
 */
package com.galrator.di

import com.galrator.remote.model.CreateSingleAccountRequest
import com.galrator.remote.model.base.BaseResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * call createSingleAccount api
 */
fun DataManager.createSingleAccount(createSingleAccountRequest: CreateSingleAccountRequest): Flow<BaseResponse> =
    flow {
        // The emitted value is whatever execute returns.
        emit(execute { apiService.createSingleAccount(createSingleAccountRequest) })
    }
