/*
 * Forwards any Throwable to ErrorLogic.trackError with the shared errorLogic, the API's content
 * state as AnalyticsTracker, and propMethod.
 */
package com.sysabex.data.net

import com.sysabex.bip.core.analytics.api.AnalyticsTracker

class AttachErrorLogicHandler(
    private val api: ImosRestApi,
    private val propMethod: String,
) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        ErrorLogic.trackError(
            ImosRestApi.errorLogic,
            api.contentState.get() as AnalyticsTracker,
            t,
            propMethod,
        )
    }
}
