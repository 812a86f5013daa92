package com.sysabex.biputil

/** The app's settings as the passcode screens read and write them (the default SharedPreferences, via PreferenceHelper). */
object BipPreferences {
    @JvmStatic
    fun getInt(key: String, defValue: Int): Int = PreferenceHelper.getInt(key, defValue)

    @JvmStatic
    fun getBoolean(key: String, defValue: Boolean): Boolean = PreferenceHelper.getBoolean(key, defValue)

    @JvmStatic
    fun getLong(key: String, defValue: Long): Long = PreferenceHelper.getLong(key, defValue)

    @JvmStatic
    fun getString(key: String, defValue: String?): String? = PreferenceHelper.getNullableString(key, defValue)

    /** The value comes first and the key second. */
    @JvmStatic
    fun putInt(value: Int, key: String) = PreferenceHelper.putInt(key, value)

    @JvmStatic
    fun putLong(key: String, value: Long) = PreferenceHelper.putLong(key, value)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = PreferenceHelper.putBoolean(key, value)

    @JvmStatic
    fun putString(key: String, value: String?) = PreferenceHelper.putString(key, value)
}
