/*
 * Fetches account data from the remote service and emits it once each time the returned flow is
 * collected.
 */
package com.galrator.di

import com.galrator.remote.model.GetAccountRequest
import com.galrator.remote.model.GetAccountResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Hesap bilgisi isteği.
 */
internal fun DataManager.getAccount(getAccountRequest: GetAccountRequest): Flow<GetAccountResponse> = flow {
    // safeCall's result must be a GetAccountResponse to match the declared Flow type.
    emit(safeCall { remoteService.getAccount(getAccountRequest) })
}
