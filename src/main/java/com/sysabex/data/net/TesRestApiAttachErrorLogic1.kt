/*
 * Error callback that sends an analytics report for HttpException failures only. Unlike the
 * constructor-based variant, it reads its API and method name from lateinit properties. These must
 * be assigned before the callback runs.
 */
package com.sysabex.data.net

import android.content.Context

import common.AnalyticsLogger
import common.EncodedStrings
import common.TesRestApi

import retrofit2.HttpException

// Reports HTTP failures of the given API method.
internal class TesRestApiAttachErrorLogic1 : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        if (throwable is HttpException) {
            // The properties are only read on this branch, so a non-HTTP throwable does not fail
            // even if they were never set.
            val context: Context = api.context
            val firstLabel: String = EncodedStrings.decode(-73344076524657L)
            val secondLabel: String = EncodedStrings.decode(-73365551361137L)
            val code: Int = throwable.code()
            (api.analyticsLogger as AnalyticsLogger).report(context, firstLabel, secondLabel, propMethod, code)
        }
    }

    /**
     * Must be assigned before an HTTP error arrives, or invoke throws
     * UninitializedPropertyAccessException.
     */
    lateinit var propMethod:String
    lateinit var api: TesRestApi
}
