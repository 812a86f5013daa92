/*
 * Error callback for logout calls that reports the error through ApiGwRestApi.reportError,
 * choosing the event name by whether logout-all was used.
 */
package com.sysabex.data.net

import com.sysabex.bip.utils.MixpanelValues

internal class LogoutErrorHandler(
    private val api: ApiGwRestApi,
    private val useLogoutAll: Boolean
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // true selects LOGOUT_ALL_ERROR; false selects LOGOUT_ERROR.
        val eventName = if (useLogoutAll) {
            MixpanelValues.LOGOUT_ALL_ERROR
        } else {
            MixpanelValues.LOGOUT_ERROR
        }
        ApiGwRestApi.reportError(api, error, eventName)
    }
}
