package shared

import android.net.Uri

/** The user's own profile data as content URIs: observers of [Profile.CONTENT_URI] hear of profile changes. */
object UserContract {
    object Profile {
        @JvmField
        val CONTENT_URI: Uri = Uri.parse("content://com.sysabex.bip.user/profile")
    }
}
