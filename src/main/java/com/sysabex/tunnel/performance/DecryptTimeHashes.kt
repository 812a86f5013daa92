/*
 * Creates a new, empty insertion-ordered map keyed by relay message event on every call.
 */
package com.sysabex.tunnel.performance

import com.sysabex.tunnel.event.TunnelRelayMessageEvent

internal object DecryptTimeHashes : () -> LinkedHashMap<TunnelRelayMessageEvent, Any> {
    override fun invoke() = LinkedHashMap<TunnelRelayMessageEvent, Any>()
}
