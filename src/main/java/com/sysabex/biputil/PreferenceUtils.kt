package com.sysabex.biputil

/** The app's settings under the name the onboarding reads them by (hands on to PreferenceHelper). */
object PreferenceUtils {
    @JvmStatic
    fun getBoolean(key: String, defValue: Boolean): Boolean = PreferenceHelper.getBoolean(key, defValue)

    @JvmStatic
    fun getString(key: String, defValue: String?, flag: Boolean): String? = PreferenceHelper.getString(key, defValue, flag)
}
