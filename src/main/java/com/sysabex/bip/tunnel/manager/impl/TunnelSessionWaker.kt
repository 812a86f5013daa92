package com.sysabex.bip.tunnel.manager.impl

import com.sysabex.data.util.JidUtils
import com.sysabex.tunnel.entity.SendMessageEntity
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smack.packet.DefaultPacketExtension
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Packet
import org.jivesoftware.smack.util.StringUtils
import org.jivesoftware.smackx.receipts.DeliveryReceipt
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * The relay session with the paired web client over the messaging connection: a relay goes to the
 * web session's resource of the own account (the session's login id) with a receipt request, and
 * its receipt is the answer. Relays still waiting for their receipt are sent again when the
 * connection comes back.
 */
class TunnelSessionWaker(private val manager: TunnelManagerImpl) {

    private val pending = ConcurrentHashMap<String, Message>()
    private val receipts = PublishSubject.create<Packet>()
    @Volatile private var listening: XMPPConnection? = null

    /** Sends the poke to the paired session; the receipt arrives within [timeoutInMs] or the Single fails. */
    fun pokeSession(poke: SendMessageEntity.Relay.Poke, timeoutInMs: Long): Single<Packet> = Single.defer {
        val session = manager.storeProvider.get().getActiveSession().blockingGet().orNull()
            ?: return@defer Single.error<Packet>(IllegalStateException("no active web session"))
        val message = Message(StringUtils.parseBareAddress(JidUtils.getJid()) + "/" + session.id, Message.Type.normal)
        val relay = DefaultPacketExtension("relay", NAMESPACE)
        relay.setValue("event", "poke")
        relay.setValue("action", poke.tunnelAction.javaClass.simpleName)
        message.addExtension(relay)
        message.addExtension(DeliveryReceiptRequest())
        val id = message.packetID
        receipts.filter { receiptId(it) == id }.firstOrError()
            .timeout(timeoutInMs, TimeUnit.MILLISECONDS)
            .doOnSubscribe {
                pending[id] = message
                send(message)
            }
            .doFinally { pending.remove(id) }
    }

    /** Back online: the relays still waiting for their receipt go out again. */
    fun onStatusChanged(online: Boolean) {
        if (online) pending.values.forEach { send(it) }
    }

    private fun send(message: Message) {
        val presenter = manager.presenterProvider.get()
        val connection = presenter.xmppConnection
        if (connection != null && listening !== connection) {
            connection.addPacketListener({ receipts.onNext(it) }) { receiptId(it) != null }
            listening = connection
        }
        presenter.sendPacket(message)
    }

    private fun receiptId(packet: Packet): String? =
        when (val ext = packet.getExtension<org.jivesoftware.smack.packet.PacketExtension>(DeliveryReceipt.ELEMENT, DeliveryReceipt.NAMESPACE)) {
            is DeliveryReceipt -> ext.id
            is DefaultPacketExtension -> ext.getValue("id")
            else -> null
        }

    companion object {
        const val NAMESPACE = "tims:xmpp:tunnel"
    }
}
