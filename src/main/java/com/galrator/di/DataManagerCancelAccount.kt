/*
 * Exposes the cancelAccount call as a flow that emits one BaseResponse.
 */
package com.galrator.di

import com.galrator.remote.model.base.BaseRequest
import com.galrator.remote.model.base.BaseResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * calls cancelAccount api
 */
fun DataManager.cancelAccount(baseRequest: BaseRequest): Flow<BaseResponse> = flow {
    // Each new collection sends the cancellation request again.
    emit(execute { apiService.cancelAccount(baseRequest) })
}
