package common

import com.sysabex.data.util.JidUtils

/** The signed-in user's session: the number the account is registered with. */
object SessionHelper {
    @JvmStatic
    fun getInstance(): SessionHelper = this

    /** The registered number without "+" (the JID's local part); empty before registration. */
    val msisdn: String get() = JidUtils.getMsisdn() ?: ""

    /** The session's steps in order (the older chat list records its deletes), newest last, at most 50 kept. */
    @JvmStatic
    val steps: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

    @JvmStatic
    fun record(step: String) {
        steps.add(step)
        while (steps.size > 50) steps.removeAt(0)
    }
}
