/*
 * Reports a failed active-sessions call by passing the error to ApiGwRestApi.reportError under
 * ACTIVE_SESSIONS_ERROR.
 */
package com.sysabex.data.net

import com.sysabex.bip.utils.MixpanelValues

internal class ActiveSessionsErrorHandler(
    private val api: ApiGwRestApi
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        ApiGwRestApi.reportError(api, error, MixpanelValues.ACTIVE_SESSIONS_ERROR)
    }
}
