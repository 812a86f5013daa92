package o

import com.sysabex.bip.AppContextHolder
import shared.UserContract

/** The user's social nickname as the app keeps it (empty until a social profile is made), and its rules. */
object SocialUser {
    private const val PREFS = "social_profile"
    private const val KEY_NICKNAME = "username"
    private val NICKNAME = Regex("[a-z0-9._]+")

    @JvmStatic
    fun getNickname(): String =
        AppContextHolder.context.getSharedPreferences(PREFS, 0).getString(KEY_NICKNAME, null) ?: ""

    /** Keeps the nickname and tells the profile's observers (the social tab). */
    @JvmStatic
    fun setNickname(nickname: String) {
        val context = AppContextHolder.context
        context.getSharedPreferences(PREFS, 0).edit().putString(KEY_NICKNAME, nickname).apply()
        context.contentResolver.notifyChange(UserContract.Profile.CONTENT_URI, null)
    }

    /** Lower-case letters, digits, dots and underscores only. */
    @JvmStatic
    fun isValidNickname(nickname: String): Boolean = NICKNAME.matches(nickname)
}
