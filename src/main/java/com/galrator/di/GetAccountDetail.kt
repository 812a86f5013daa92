/*
 * Requests account details from the remote service and exposes the single result as a cold flow,
 * so callers decide when the call runs.
 */
package com.galrator.di

import com.galrator.remote.model.GetAccountDetailRequest
import com.galrator.remote.model.GetAccountDetailResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Account detail isteği.
 */
internal fun DataManager.getAccountDetail(
    getAccountDetailRequest: GetAccountDetailRequest
): Flow<GetAccountDetailResponse> = flow {
    // Collecting the flow a second time sends a second request, since results are not cached here.
    emit(safeCall { remoteService.getAccountDetail(getAccountDetailRequest) })
}
