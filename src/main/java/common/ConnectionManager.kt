package common

/**
 * The app's connection state as the graph hands it to the settings screens (they keep no field for it), and the app's
 * web server: its address is the plain setting `web_base_url` in the app's preferences.
 */
object ConnectionManager {
    const val KEY_WEB_BASE_URL = "web_base_url"

    /** The web server's address, ending in "/"; empty when the setting is not set. */
    fun webBaseUrl(): String {
        val url = com.sysabex.biputil.PreferenceHelper.getString(KEY_WEB_BASE_URL, "") ?: ""
        return if (url.isEmpty() || url.endsWith("/")) url else "$url/"
    }
}

object ConnectionManagerProvider {
    @JvmField
    val connectionManager = ConnectionManager
}
