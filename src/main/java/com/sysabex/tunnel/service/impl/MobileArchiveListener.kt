/*
 * Forwards an archive change to the tunnel by reading the layout's jid and archive state. It wraps
 * them in a mobile-archive conversation action and dispatches it through the service's connection
 * manager. The cast requires that manager to be a TunnelManagerImpl.
 */
package com.sysabex.tunnel.service.impl

import com.sysabex.bip.tunnel.manager.impl.TunnelManagerImpl
import com.sysabex.data.util.ParticleLayout
import com.sysabex.tunnel.TunnelAction
import com.sysabex.tunnel.entity.data.JidAndArchiveStateEntity

internal class MobileArchiveListener(private val service: UpdateWatchdogServiceImpl) : (ParticleLayout) -> Unit {
    override fun invoke(layout: ParticleLayout) {
        (service.connectionManager as TunnelManagerImpl).dispatch(
            TunnelAction.Conversations.MobileArchive(
                JidAndArchiveStateEntity(layout.jid, layout.archiveState)
            )
        )
    }
}
