/*
 * Login sends the given request to api.validatePin inside safeCall, emitting one result each time
 * the flow is collected.
 */
package com.galrator.di

import com.galrator.remote.model.ValidatePinRequest
import kotlinx.coroutines.flow.flow

fun DataManager.login(validatePinRequest: ValidatePinRequest) =
    flow {
        emit(
            safeCall {
                api.validatePin(validatePinRequest)
            }
        )
    }
