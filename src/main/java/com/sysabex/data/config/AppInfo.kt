package com.sysabex.data.config

import com.sysabex.biputil.ViewUtils

/** The installed app's version name, as the IMOS service's version provider reads it. */
object AppInfo {
    fun version(): String = ViewUtils.getAppVersion(ViewUtils.appContext)
}
