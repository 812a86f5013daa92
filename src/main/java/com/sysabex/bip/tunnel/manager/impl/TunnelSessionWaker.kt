package com.sysabex.bip.tunnel.manager.impl

import com.sysabex.data.util.JidUtils
import com.sysabex.tunnel.entity.SendMessageEntity
import com.sysabex.tunnel.xmpp.processors.TunnelHelloProcessor
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.SingleSubject
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smack.packet.DefaultPacketExtension
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Packet
import org.jivesoftware.smack.packet.PacketExtension
import org.jivesoftware.smack.util.StringUtils
import org.jivesoftware.smackx.receipts.DeliveryReceipt
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * The relay session with the paired web client over the messaging connection: a relay
 * (`<relay xmlns='tims:xmpp:tunnel'>` with its event) goes to the web session's resource of the own
 * account (the session's login id) with a receipt request, and its receipt is the answer. Relays
 * still waiting for their receipt are sent again when the connection comes back. The web client's
 * own relays come in on [incoming].
 */
class TunnelSessionWaker(private val manager: TunnelManagerImpl) {

    private val pending = ConcurrentHashMap<String, Message>()
    private val waiting = ConcurrentHashMap<String, SingleSubject<Packet>>()
    /** The web client's pokes by id (their sender), and the ones to receipt once the tunnel is up. */
    private val pokes = ConcurrentHashMap<String, String>()
    private val pendingPokes = ConcurrentHashMap.newKeySet<String>()
    val incoming: PublishSubject<Packet> = PublishSubject.create()
    /** The other packets the phone receives (for TunnelMessageProcessor). */
    val packets: PublishSubject<Packet> = PublishSubject.create()
    @Volatile private var listening: XMPPConnection? = null

    /** Sends the poke to the paired session; the receipt arrives within [timeoutInMs] or the Single fails. */
    fun pokeSession(poke: SendMessageEntity.Relay.Poke, timeoutInMs: Long): Single<Packet> = send(poke, timeoutInMs)

    /** Sends the packet relay as the one that wakes the web client; its receipt arrives within [timeoutMin] minutes. */
    fun wakeUpAndSend(entity: SendMessageEntity.Relay, timeoutMin: Long): Single<Packet> =
        send(entity, TimeUnit.MINUTES.toMillis(timeoutMin))

    /** Sends the relay; its receipt arrives within [timeoutInMs] (a minute by default) or the Single fails. */
    fun send(entity: SendMessageEntity.Relay, timeoutInMs: Long = TimeUnit.MINUTES.toMillis(1)): Single<Packet> = when (entity) {
        is SendMessageEntity.Relay.Poke -> relay("poke", mapOf("action" to entity.tunnelAction.javaClass.simpleName), timeoutInMs)
        is SendMessageEntity.Relay.SendMessage -> relay("message", mapOf("packet" to entity.serializedPacket), timeoutInMs)
        is SendMessageEntity.Relay.SendServiceMessage -> relay("service", mapOf("packet" to entity.serializedPacket), timeoutInMs)
        is SendMessageEntity.Relay.UploadContacts -> relay("contacts", mapOf("packet" to entity.message), timeoutInMs)
    }

    /** Tells the paired session this app's version; the receipt arrives within [timeoutInMs] or the Single fails. */
    fun sendUpgrade(upgrade: SendMessageEntity.Upgrade, timeoutInMs: Long): Single<Packet> =
        relay("upgrade", mapOf("version" to upgrade.version), timeoutInMs)

    /** Tells the paired session the app's battery-optimization [state]; the receipt arrives within [timeoutInMs] or the Single fails. */
    fun sendBatteryState(state: String, timeoutInMs: Long = TimeUnit.MINUTES.toMillis(1)): Single<Packet> =
        relay("battery", mapOf("state" to state), timeoutInMs)

    private fun relay(event: String, values: Map<String, String>, timeoutInMs: Long): Single<Packet> = Single.defer {
        val session = manager.storeProvider.get().getActiveSession().blockingGet().orNull()
            ?: return@defer Single.error<Packet>(IllegalStateException("no active web session"))
        val message = Message(StringUtils.parseBareAddress(JidUtils.getJid()) + "/" + session.id, Message.Type.normal)
        val relay = DefaultPacketExtension("relay", NAMESPACE)
        relay.setValue("event", event)
        values.forEach { (name, value) -> relay.setValue(name, value) }
        message.addExtension(relay)
        message.addExtension(DeliveryReceiptRequest())
        val id = message.packetID
        val answer = SingleSubject.create<Packet>()
        waiting[id] = answer
        pending[id] = message
        try {
            send(message)
        } catch (e: Exception) {
            pending.remove(id)
            waiting.remove(id)
            throw e
        }
        answer.timeout(timeoutInMs, TimeUnit.MILLISECONDS).doFinally {
            pending.remove(id)
            waiting.remove(id)
        }
    }

    /** Back online: the relays still waiting for their receipt go out again. */
    fun onStatusChanged(online: Boolean) {
        if (online) pending.values.forEach { send(it) }
    }

    /** The web client's poke [packetId] is answered (receipted) once the tunnel is up. */
    fun markPending(packetId: String) {
        pendingPokes += packetId
    }

    /** The tunnel is up: the web client's pending pokes get their receipts. */
    fun answerPending() {
        for (id in pendingPokes.toList()) {
            pendingPokes.remove(id)
            val to = pokes.remove(id) ?: continue
            val receipt = Message(to, Message.Type.normal)
            receipt.addExtension(DeliveryReceipt(id))
            try {
                manager.messagingPresenterProvider.get().sendPacket(receipt)
            } catch (e: SmackException.NotConnectedException) {
                manager.logger.info("TunnelSessionWaker", "receipt for $id not sent: offline")
            }
        }
    }

    /** Listens on the connection (once per connection) for receipts and for the web client's relays. */
    fun attach(connection: XMPPConnection?) {
        if (connection == null || listening === connection) return
        listening = connection
        connection.addPacketListener({ packet ->
            val answer = receiptId(packet)?.let { waiting[it] }
            when {
                answer != null -> answer.onSuccess(packet)
                isWebRelay(packet) -> {
                    pokes[packet.packetID] = packet.from
                    incoming.onNext(packet)
                }
                else -> packets.onNext(packet)
            }
        }) { it is Message }
    }

    private fun send(message: Message) {
        val presenter = manager.messagingPresenterProvider.get()
        attach(presenter.xmppConnection)
        presenter.sendPacket(message)
    }

    /** A relay or hello from another resource of the own account. */
    private fun isWebRelay(packet: Packet): Boolean =
        (packet.getExtension<PacketExtension>("relay", NAMESPACE) != null || TunnelHelloProcessor.isHello(packet)) &&
        StringUtils.parseBareAddress(packet.from) == StringUtils.parseBareAddress(JidUtils.getJid())

    private fun receiptId(packet: Packet): String? =
        when (val ext = packet.getExtension<PacketExtension>(DeliveryReceipt.ELEMENT, DeliveryReceipt.NAMESPACE)) {
            is DeliveryReceipt -> ext.id
            is DefaultPacketExtension -> ext.getValue("id")
            else -> null
        }

    companion object {
        const val NAMESPACE = "tims:xmpp:tunnel"

        /** The event a relay carries. */
        fun event(packet: Packet): String? =
            (packet.getExtension<PacketExtension>("relay", NAMESPACE) as? DefaultPacketExtension)?.getValue("event")
    }
}
