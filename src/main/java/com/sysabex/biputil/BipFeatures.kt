package com.sysabex.biputil

/** Whether a feature is on for this user (the feature states JidBasedFeatureHelper keeps). */
object BipFeatures {
    @JvmStatic
    fun isEnabled(feature: JidBasedFeatureHelper.Feature): Boolean = JidBasedFeatureHelper.isFeatureEnabled(feature)
}
