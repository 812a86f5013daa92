/*
 * Sends a validation email request to the service in one suspending call and returns the service's
 * response as is.
 */
package com.galrator.di

import com.galrator.remote.model.SendValidationEmailRequest
import com.galrator.remote.model.SendValidationEmailResponse

internal suspend fun DataManager.sendValidationEmailCall(request: SendValidationEmailRequest): SendValidationEmailResponse = service.sendValidationEmail(request)
