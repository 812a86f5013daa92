/*
 * Error callback for content-filter requests that logs HTTP failures to analytics under
 * CONTENT_FILTER_ACTION, tagged with the method name passed in at construction.
 */
package com.sysabex.data.net

import com.sysabex.bip.utils.AnalyticsTracker
import com.sysabex.bip.utils.MixpanelValues
import retrofit2.HttpException

internal class ContentFilterErrorLogic(
    private val api: ContentFilterRestApi,
    private val propMethod: String
) : (Throwable) -> Unit {
    override fun invoke(ex: Throwable) {
        // Non-HTTP errors are ignored; reactionsInteractor must be an AnalyticsTracker, or the
        // cast throws.
        if (ex is HttpException) {
            (api.reactionsInteractor as AnalyticsTracker).trackHttpError(
                ex.code(),
                MixpanelValues.ERROR_CATEGORY,
                MixpanelValues.CONTENT_FILTER_ACTION,
                propMethod
            )
        }
    }
}
