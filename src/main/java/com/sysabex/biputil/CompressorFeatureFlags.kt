package com.sysabex.biputil

/** Feature switches kept in the preferences. */
object CompressorFeatureFlags {
    @JvmStatic
    fun isSmsPermissionEnabled(): Boolean = PreferenceHelper.getBoolean("SMS_PERMISSION_ENABLED", false)
}
