/*
 * Error callback for GCM-related requests that logs HTTP failures to analytics under the generic
 * error action, tagged with the constructor's method name.
 */
package com.sysabex.data.net

import com.sysabex.bip.utils.AnalyticsTracker
import com.sysabex.bip.utils.MixpanelValues
import retrofit2.HttpException

internal class GcmErrorLogic(
    private val api: GcmRestApi,
    private val propMethod: String
) : (Throwable) -> Unit {
    override fun invoke(ex: Throwable) {
        // Only HttpException exposes a status code; other errors produce no event, and the tracker
        // cast throws if the field holds another type.
        if (ex is HttpException) {
            (api.analyticsTracker as AnalyticsTracker).trackHttpError(
                ex.code(),
                MixpanelValues.ERROR_CATEGORY,
                MixpanelValues.GENERIC_ERROR_ACTION,
                propMethod
            )
        }
    }
}
