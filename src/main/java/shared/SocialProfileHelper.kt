package shared

import android.app.Activity
import android.content.Intent

/** The user's social profile: its user name (empty until one is made) and the screen that makes it. */
object SocialProfileHelper {
    private const val REQ_PROFILE = 2020

    /** The social nickname ([o.SocialUser]). */
    @JvmStatic
    fun getUsername(): String = o.SocialUser.getNickname()

    /** Opens the social profile screen (its answer comes back under request 2020). */
    @JvmStatic
    fun createProfile(activity: Activity) {
        activity.startActivityForResult(
            Intent().setClassName(activity, "com.sysabex.bip.ui.social.CreateSocialProfileActivity"), REQ_PROFILE
        )
    }
}
