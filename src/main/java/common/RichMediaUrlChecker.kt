package common

import android.net.Uri

/** Whether a link points at the rich-media server (the configured "url_rmm" host), whose pages open in the app's own browser. */
object RichMediaUrlChecker {
    @JvmStatic
    fun isRichMediaUrl(url: String): Boolean {
        val host = Uri.parse(ConfigReader.getString("url_rmm")).host ?: return false
        val linkHost = Uri.parse(if (url.contains("://")) url else "http://$url").host ?: return false
        return linkHost.equals(host, ignoreCase = true)
    }
}
