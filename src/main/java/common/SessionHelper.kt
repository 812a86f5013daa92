package common

import com.sysabex.data.util.JidUtils

/** The signed-in user's session: the number the account is registered with. */
object SessionHelper {
    @JvmStatic
    fun getInstance(): SessionHelper = this

    /** The registered number without "+" (the JID's local part); empty before registration. */
    val msisdn: String get() = JidUtils.getMsisdn() ?: ""
}
