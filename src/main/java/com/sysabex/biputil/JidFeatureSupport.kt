package com.sysabex.biputil

/** Whether the account's features include [feature] (the server's list, JidBasedFeatureHelper). */
object JidFeatureSupport {
    @JvmStatic
    fun isSupported(feature: JidBasedFeatureHelper.Feature): Boolean = JidBasedFeatureHelper.isFeatureEnabled(feature)
}
