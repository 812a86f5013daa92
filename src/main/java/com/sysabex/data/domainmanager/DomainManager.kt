package com.sysabex.data.domainmanager

import com.sysabex.biputil.PreferenceHelper
import com.sysabex.data.util.JidUtils

/** The messaging domain: the domain of the account's own JID. */
object DomainManager {
    @JvmStatic
    fun getDomain(): String = JidUtils.getDomain()

    /** The domain of [type] as stored, else the messaging domain. */
    @JvmStatic
    fun get(type: DomainType): String =
        PreferenceHelper.getString("domain_" + type.name.lowercase(), null) ?: getDomain()

    /** An address setting by its key (e.g. "url_channel_join", the channel links' start), "" when unset. */
    @JvmStatic
    fun get(key: String): String = com.sysabex.biputil.PreferenceHelper.getString(key, "") ?: ""

    /** A server's base address (ending in "/"), from the `<kind>_base_url` setting, e.g. `sticker_base_url`. */
    @JvmStatic
    fun getUrl(type: DomainType): String = getBaseUrl(type)

    @JvmStatic
    fun getBaseUrl(type: DomainType): String =
        com.sysabex.biputil.PreferenceHelper.getString(type.name.lowercase() + "_base_url", "")
}
