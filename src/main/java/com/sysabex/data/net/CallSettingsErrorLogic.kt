/*
 * Error callback for call-settings requests that records HTTP failures in analytics under
 * CALL_SETTINGS_ACTION, tagged with the method name given at construction.
 */
package com.sysabex.data.net

import com.sysabex.bip.utils.AnalyticsTracker
import com.sysabex.bip.utils.MixpanelValues
import retrofit2.HttpException

internal class CallSettingsErrorLogic(
    private val api: CallSettingsRestApi,
    private val propMethod: String
) : (Throwable) -> Unit {
    override fun invoke(ex: Throwable) {
        // Only HttpException carries a status code, so any other throwable is dropped without a
        // record.
        if (ex is HttpException) {
            (api.analyticsTracker as AnalyticsTracker).trackHttpError(
                ex.code(),
                MixpanelValues.ERROR_CATEGORY,
                MixpanelValues.CALL_SETTINGS_ACTION,
                propMethod
            )
        }
    }
}
