/*
 * Exposes JidUtils.isGroup as a reusable (String?) -> Boolean function object.
 */
package com.sysabex.bip.xmpp.client.smack

import com.sysabex.data.util.JidUtils

object IsGroupChecker : (String?) -> Boolean {
    override fun invoke(p1: String?): Boolean {
        return JidUtils.isGroup(p1)
    }
}
