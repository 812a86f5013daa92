package shared

import android.app.Activity
import android.content.Intent
import com.sysabex.bip.BipApplication

/** The user's social profile: its user name (empty until one is made) and the screen that makes it. */
object SocialProfileHelper {
    private const val PREFS = "social_profile"
    private const val KEY_USERNAME = "username"
    private const val REQ_PROFILE = 2020

    @JvmStatic
    fun getUsername(): String =
        BipApplication.getAppContext().getSharedPreferences(PREFS, 0).getString(KEY_USERNAME, null) ?: ""

    /** Opens the social profile screen (its answer comes back under request 2020). */
    @JvmStatic
    fun createProfile(activity: Activity) {
        activity.startActivityForResult(
            Intent().setClassName(activity, "com.sysabex.bip.ui.social.CreateSocialProfileActivity"), REQ_PROFILE
        )
    }
}
