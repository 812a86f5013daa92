package com.sysabex.tunnel.xmpp.processors

import com.sysabex.bip.tunnel.manager.impl.TunnelManagerImpl
import com.sysabex.bip.tunnel.manager.impl.TunnelSessionWaker
import com.sysabex.data.util.JidUtils
import com.sysabex.tunnel.TunnelAction
import com.sysabex.tunnel.database.TunnelSessionEntity
import com.sysabex.tunnel.entity.SendMessageEntity
import com.sysabex.tunnel.entity.data.UserResponse
import com.sysabex.tunnel.service.TunnelLogger
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jivesoftware.smack.packet.Packet
import org.jivesoftware.smack.util.StringUtils
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Provider

/**
 * The packets the phone receives go on to the paired web client (TunnelMessageForwarder), one after
 * the other: straight while the tunnel is up, otherwise as the packet that wakes the web client.
 */
class TunnelMessageProcessor(private val manager: TunnelManagerImpl) {

    /** Which of the web client's own packets are relayed back to it (its serialized form). */
    fun interface PacketFilter {
        fun accepts(packet: String): Boolean
    }

    object PacketSerializer {
        fun serialize(packet: Packet): String = packet.toXML().toString()
    }

    val logger: TunnelLogger = manager.logger
    val stateStore = manager.connectionStore
    val sessionManager: Provider<TunnelSessionWaker> = manager.sessionManagerProvider
    val activeSession = AtomicReference<TunnelSessionEntity?>()
    val packetFilterRef = AtomicReference(PacketFilter { true })
    val packetSerializer = PacketSerializer

    /** A paired session that has not expired. */
    val isSessionValid: Boolean get() = activeSession.get()?.isExpired == false

    fun isWebPacket(from: String?): Boolean =
        StringUtils.parseBareAddress(from) == StringUtils.parseBareAddress(JidUtils.getJid())

    fun dispatch(action: TunnelAction) = manager.dispatch(action)

    /** The tunnel is up: the packet goes to the web client (its receipt is not awaited). */
    fun forwardPacketToWeb(packet: Packet) {
        logger.debug("TunnelMessageProcessor", ForwardToWebLogMessage(packet)())
        val raw = packetSerializer.serialize(packet)
        sessionManager.get().send(SendMessageEntity.Relay.SendMessage(TunnelAction.Messages.ForwardToWeb.General(null, UserResponse(raw, false)), raw))
            .subscribe({}, { logger.info("TunnelMessageProcessor", "forward to web failed: $it") })
    }

    fun process(packets: Observable<Packet>): Disposable = packets
        .observeOn(Schedulers.io())
        .concatMapCompletable { packet ->
            manager.storeProvider.get().getActiveSession()
                .doOnSuccess(TunnelMessageRefreshLogger(this, logger))
                .ignoreElement()
                .andThen(Completable.defer { TunnelMessageForwarder(this, logger)(packet) })
        }
        .subscribe({}, TunnelMessageErrorLogger(logger))

    companion object {
        /** How long a packet waits for the web client to wake up, in minutes. */
        const val wakeUpTimeout = 1L
    }
}
