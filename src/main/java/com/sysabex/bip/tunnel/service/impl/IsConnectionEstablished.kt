/*
 * Tests whether a tunnel state is CONNECTION_ESTABLISHED, giving false for every other state.
 */
package com.sysabex.bip.tunnel.service.impl

import com.sysabex.tunnel.entity.TunnelState

internal object IsConnectionEstablished:(TunnelState) -> Boolean {
    override fun invoke(state: TunnelState): Boolean {
        return state == TunnelState.CONNECTION_ESTABLISHED
    }
}
