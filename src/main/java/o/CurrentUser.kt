package o

import com.sysabex.data.util.JidUtils

/** The signed-in user. */
object CurrentUser {
    /** The user's id: the local part of the own JID. */
    @JvmStatic
    fun getId(): String = JidUtils.getUserId()
}
