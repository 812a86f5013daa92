package common

import com.sysabex.biputil.PreferenceHelper

/** The app's server configuration as stored in its settings (one value per key, "" when not set). */
object ConfigReader {
    @JvmStatic
    fun getString(key: String): String = PreferenceHelper.getString(key, "")
}
