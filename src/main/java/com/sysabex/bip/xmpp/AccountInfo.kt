package com.sysabex.bip.xmpp

import com.sysabex.data.domainmanager.DomainManager
import com.sysabex.data.util.JidUtils

/** The logged-in account's addresses: the server's jid (its domain) and the user's own jid. */
class AccountInfo {
    val serverJid: String
        get() = DomainManager.getDomain()

    fun currentJid(): String = JidUtils.currentJid()
}
