package o

import com.sysabex.bip.AppContextHolder
import com.sysabex.data.AppAuth

/** The signed-in user's session token, as the app's servers take it. */
object SessionHelper {
    @JvmStatic
    fun token(): String = AppAuth(AppContextHolder.context).getAuthToken() ?: ""
}
