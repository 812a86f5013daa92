package com.sysabex.data.net

import android.content.Context
import common.AnalyticsLogger

/** The COFI REST api; its HTTP failures are reported to [analyticsLogger] (CofiRestApiAttachErrorLogic1). */
class CofiRestApi(val context: Context, val analyticsLogger: AnalyticsLogger)
