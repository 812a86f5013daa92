package o

import android.content.Context

/** The social profile's two switches: show the profile photo, save incoming media. Both on until changed. */
object SocialSettings {
    private const val PREFS = "social_profile"

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, 0)

    @JvmStatic
    fun isShowPhotoEnabled(context: Context) = prefs(context).getBoolean("show_photo", true)

    @JvmStatic
    fun setShowPhotoEnabled(context: Context, enabled: Boolean) = prefs(context).edit().putBoolean("show_photo", enabled).apply()

    @JvmStatic
    fun isSaveIncomingMediaEnabled(context: Context) = prefs(context).getBoolean("save_incoming_media", true)

    @JvmStatic
    fun setSaveIncomingMediaEnabled(context: Context, enabled: Boolean) =
        prefs(context).edit().putBoolean("save_incoming_media", enabled).apply()
}
