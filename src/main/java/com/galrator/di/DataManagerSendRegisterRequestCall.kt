/*
 * Passes a registration request directly to the service's sendRegister call and returns its
 * result.
 */
package com.galrator.di

import com.galrator.remote.model.RegisterRequest
import com.galrator.remote.model.RegisterResponse

internal suspend fun DataManager.sendRegisterRequestCall(request: RegisterRequest): RegisterResponse = service.sendRegister(request)
