package com.sysabex.data.domainmanager

import com.sysabex.data.util.JidUtils

/** The messaging domain: the domain of the account's own JID. */
object DomainManager {
    @JvmStatic
    fun getDomain(): String = JidUtils.getDomain()
}
