/*
 * Error callback bound to one API instance and one method name. Only HttpException failures
 * produce an analytics report; all other throwables are silently ignored.
 */
package com.sysabex.data.net

import android.content.Context

import common.AnalyticsLogger
import common.EncodedStrings

import retrofit2.HttpException

// Reports HTTP failures of the given API method.
internal class CofiRestApiAttachErrorLogic1(private val api: CofiRestApi, private val propMethod: String) :
    Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        if (throwable is HttpException) {
            val context: Context = api.context
            // Both labels are decoded from constants each time a failure is reported.
            val firstLabel: String = EncodedStrings.decode(-21808763939953L)
            val secondLabel: String = EncodedStrings.decode(-21830238776433L)
            // The HTTP status goes into the report as is; a 404 reply, for example, passes 404 as
            // the last argument.
            val code: Int = throwable.code()
            (api.analyticsLogger as AnalyticsLogger).report(context, firstLabel, secondLabel, propMethod, code)
        }
    }
}
