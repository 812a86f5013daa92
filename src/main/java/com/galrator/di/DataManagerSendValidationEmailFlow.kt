/*
 * Exposes validation-email sending as a cold flow: each collection runs sendValidationEmailCall
 * through execute, then emits the response.
 */
package com.galrator.di

import com.galrator.remote.model.SendValidationEmailRequest
import com.galrator.remote.model.SendValidationEmailResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun DataManager.sendValidationEmail(sendValidationEmailRequest: SendValidationEmailRequest): Flow<SendValidationEmailResponse> = flow {
    emit(execute { sendValidationEmailCall(sendValidationEmailRequest) })
}
