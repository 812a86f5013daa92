/*
 * Returns a new AnalyticsLogger on every call and keeps no state.
 */
package com.sysabex.bip

import kotlin.jvm.functions.Function0

import common.AnalyticsLogger

internal object MixpanelLoggerFactory :
    Function0<AnalyticsLogger> {
    override operator fun invoke(): AnalyticsLogger {
        return AnalyticsLogger()
    }
}
