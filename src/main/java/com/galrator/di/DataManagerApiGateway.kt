/*
 * Exposes the apiGateway call on DataManager as a cold single-value flow.
 */
package com.galrator.di

import com.galrator.remote.model.ApiGatewayRequest
import com.galrator.remote.model.ApiGatewayResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * call apigateway api
 */
fun DataManager.apiGateway(request: ApiGatewayRequest): Flow<ApiGatewayResponse> = flow {
    // The request runs through execute only when the flow is collected.
    emit(execute { apiService.apiGateway(request) })
}
