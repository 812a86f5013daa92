/*
 * Wraps the parameterless checkAuthState call in a cold single-value flow.
 */
package com.galrator.di

import com.galrator.remote.model.CheckAuthStateResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * call checkAuthState api
 */
fun DataManager.checkAuthState(): Flow<CheckAuthStateResponse> = flow {
    // Collecting the flow is what triggers the call.
    emit(execute { apiService.checkAuthState() })
}
