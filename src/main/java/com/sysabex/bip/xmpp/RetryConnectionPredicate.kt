/*
 * Returns true for every ConnectionState it is given and ignores the state.
 */
package com.sysabex.bip.xmpp

import com.sysabex.bip.utils.ConnectionState

internal object RetryConnectionPredicate : (ConnectionState) -> Boolean {
    override fun invoke(state: ConnectionState): Boolean {
        return true
    }
}
