package com.sysabex.data

import com.sysabex.biputil.ViewUtils

/** The token holder over the application's own context, for callers that build it without one. */
class AppAuthImpl : AppAuth(ViewUtils.appContext)
