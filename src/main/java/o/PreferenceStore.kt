package o

import android.content.SharedPreferences
import com.sysabex.bip.AppContextHolder
import com.sysabex.biputil.PreferenceHelper

/**
 * Key/value store over the app's default SharedPreferences. Called statically and also injected as an
 * instance (one object serves both).
 */
object PreferenceStore {

    @JvmStatic
    fun getPreferences(): SharedPreferences = PreferenceHelper.getPreferences(AppContextHolder.context)

    @JvmStatic
    fun getString(key: String, defValue: String?): String? = getPreferences().getString(key, defValue)

    @JvmStatic
    fun getBoolean(key: String, defValue: Boolean): Boolean = getPreferences().getBoolean(key, defValue)

    @JvmStatic
    fun getLong(key: String, defValue: Long): Long = getPreferences().getLong(key, defValue)

    /** The stored value when it has the default's type, else the default. */
    @JvmStatic
    fun <T> get(key: String, defValue: T): T {
        val prefs = getPreferences()
        if (!prefs.contains(key)) return defValue
        val v = prefs.all[key]
        @Suppress("UNCHECKED_CAST")
        return if (defValue == null || (defValue as Any)::class.javaObjectType.isInstance(v)) v as T else defValue
    }

    @JvmStatic
    fun putString(key: String, value: String?) = PreferenceHelper.putString(key, value)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = PreferenceHelper.putBoolean(key, value)

    @JvmStatic
    fun putLong(key: String, value: Long) = PreferenceHelper.putLong(key, value)

    /** Stores a Boolean/Int/Long/Float/String/Set value; null removes the key. */
    @JvmStatic
    fun put(key: String, value: Any?) = PreferenceHelper.put(key, value)

    /** As [put]; with commit the write is done before returning. */
    @JvmStatic
    fun save(key: String, value: Any?, commit: Boolean) = PreferenceHelper.put(key, value, commit)

    /** Stores [value] under [key], written at once when [commit]; [encrypted] values are kept as they are here. */
    @JvmStatic
    fun put(key: String, value: Any?, encrypted: Boolean, commit: Boolean) = PreferenceHelper.put(key, value, commit)

    @JvmStatic
    fun remove(key: String, commit: Boolean) {
        val editor = getPreferences().edit().remove(key)
        if (commit) editor.commit() else editor.apply()
    }
}
