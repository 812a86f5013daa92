/*
 * Sends an upgrade event only when the connection store says the app version is not up to date.
 * The action is wrapped with the store's version name and sent through the session manager with
 * the handler's receipt timeout. The call blocks for the reply and logs its packet ID. The version
 * name is then saved to a preference.
 */
package com.sysabex.tunnel.manager.impl

import com.sysabex.bip.tunnel.manager.impl.TunnelSessionWaker
import com.sysabex.bip.tunnel.store.impl.TunnelConnectionStore
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.biputil.ViewUtils
import com.sysabex.tunnel.TunnelAction
import com.sysabex.tunnel.entity.SendMessageEntity
import com.sysabex.tunnel.service.impl.TunnelLoggerImpl
import org.jivesoftware.smack.packet.Packet

internal class UpgradeSender(private val handler: TunnelUpgradeActionHandler) : (TunnelAction.Connection.Upgrade) -> Unit {
    /**
     * When the store reports up to date, only a log line is written; nothing is sent or saved.
     */
    override fun invoke(action: TunnelAction.Connection.Upgrade) = when ((handler.userStore as TunnelConnectionStore).isUpToDate()) {
        true -> (handler.logger as TunnelLoggerImpl).info("TunnelUpgradeActionHandler", "skip upgrade - already actual")
        else -> {
            val upgrade = SendMessageEntity.Upgrade(
                action,
                ViewUtils.versionName((handler.userStore as TunnelConnectionStore).appVersion)
            )
            // Any exception here, such as a failed or timed-out send or a reply that is not a
            // Packet, is only logged and not rethrown.
            try {
                (handler.logger as TunnelLoggerImpl).info(
                    "TunnelUpgradeActionHandler",
                    "upgrade event delivered with receipt: " +
                            ((handler.sessionManager as TunnelSessionWaker).sendUpgrade(
                                upgrade, TunnelUpgradeActionHandler.receiptTimeout
                            ).blockingGet() as Packet).packetID
                )
                // Reached only after a Packet reply, so a failed send leaves the saved version
                // unchanged.
                PreferenceHelper.putString(
                    "APP_VERSION_SYNCED_WITH_WT",
                    ViewUtils.versionName((handler.userStore as TunnelConnectionStore).appVersion)
                )
            } catch (e: Exception) {
                (handler.logger as TunnelLoggerImpl).info("TunnelUpgradeActionHandler", "upgrade event failed to send: " + e.message)
            }
        }
    }
}
