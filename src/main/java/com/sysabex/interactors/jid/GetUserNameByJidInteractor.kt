package com.sysabex.interactors.jid

import com.sysabex.data.util.JidUtils

/** The user name of a JID (its user part: for a subscriber, the number the account is registered with). */
class GetUserNameByJidInteractor {
    fun getUserName(jid: String): String = JidUtils.getUserName(jid) ?: jid
}
