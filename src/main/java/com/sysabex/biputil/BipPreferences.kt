package com.sysabex.biputil

import com.sysabex.bip.AppContextHolder

/** The passcode screen's settings in the app's preferences file (see PreferenceHelper). putInt takes the value first. */
object BipPreferences {
    private val prefs get() = PreferenceHelper.getPreferences(AppContextHolder.context)

    @JvmStatic fun getInt(key: String, defValue: Int): Int = prefs.getInt(key, defValue)
    @JvmStatic fun getLong(key: String, defValue: Long): Long = prefs.getLong(key, defValue)
    @JvmStatic fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)
    @JvmStatic fun getString(key: String, defValue: String?): String? = prefs.getString(key, defValue)
    @JvmStatic fun putInt(value: Int, key: String) = prefs.edit().putInt(key, value).apply()
    @JvmStatic fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()
    @JvmStatic fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
    /** putBoolean in the Kotlin default-argument form its callers use (commit and mask stand for the defaults: applied). */
    @JvmStatic @Suppress("UNUSED_PARAMETER")
    fun putBoolean(key: String, value: Boolean, commit: Boolean, mask: Int) = putBoolean(key, value)
    /** putBoolean / getBoolean under the names the SMS settings use. */
    @JvmStatic fun setBoolean(key: String, value: Boolean, commit: Boolean, mask: Int) = putBoolean(key, value, commit, mask)
    @JvmStatic fun readBoolean(key: String, defValue: Boolean): Boolean = getBoolean(key, defValue)
    @JvmStatic fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()
}
