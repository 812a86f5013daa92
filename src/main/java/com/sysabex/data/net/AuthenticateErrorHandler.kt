/*
 * Error callback that forwards any throwable to ApiGwRestApi.reportError, labelled with the
 * AUTHENTICATE_ERROR event name.
 */
package com.sysabex.data.net

import com.sysabex.bip.utils.MixpanelValues

internal class AuthenticateErrorHandler(
    private val api: ApiGwRestApi
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        ApiGwRestApi.reportError(api, error, MixpanelValues.AUTHENTICATE_ERROR)
    }
}
