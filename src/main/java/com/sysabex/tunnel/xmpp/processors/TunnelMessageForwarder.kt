/*
 * Decides for each incoming packet how to pass it on, and returns that work as a
 * CompletableSource. Packets are skipped while the session is invalid and are forwarded directly
 * once the tunnel is established. Otherwise they are wrapped in a relay message that wakes the
 * session through the session manager. Web packets that the current packet filter rejects are
 * dropped first. A successful wake runs TunnelMessageAction, and a wake error is mapped to a
 * Boolean by TunnelMessageFunction, where false expires the session.
 */
package com.sysabex.tunnel.xmpp.processors

import com.sysabex.tunnel.TunnelAction
import com.sysabex.tunnel.entity.SendMessageEntity
import com.sysabex.tunnel.entity.data.UserResponse
import com.sysabex.tunnel.service.TunnelLogger
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.jivesoftware.smack.packet.Packet
import org.jivesoftware.smack.packet.PacketExtension
import java.util.concurrent.TimeUnit

/**
 * Forwarder
 */
internal class TunnelMessageForwarder(
    private val processor: TunnelMessageProcessor,
    private val logger: TunnelLogger
) :
    (Packet) -> CompletableSource {
    override fun invoke(packet: Packet): CompletableSource {
        // This is read once, before the validity check, so the log line and the branch below see
        // the same value.
        val isEstablished = processor.stateStore.isEstablished
        logger.debug(
            "TunnelMessageProcessor",
            "start process packet: " + packet.packetID + ", isEst: " + isEstablished
        )

        return if (!processor.isSessionValid) {
            logger.debug("TunnelMessageProcessor", "session invalid, skip packet: " + packet.packetID)
            Completable.complete()
        } else {
            if (isEstablished) {
                // Forwarding happens eagerly inside invoke, not when the returned Completable is
                // subscribed.
                processor.forwardPacketToWeb(packet)
                Completable.complete()
            } else {
                val isFromWeb = processor.isWebPacket(packet.from)

                // Only packets from web are checked against the filter, and rejected ones complete
                // with no action. Non-web packets always go on to the wake path.
                if (isFromWeb && !processor.packetFilterRef.get().accepts(processor.packetSerializer.serialize(packet))) {
                    Completable.complete()
                } else {
                    val rawMessage = packet.toXML().toString()
                    // This flag is true when the packet carries the retry extension in namespace
                    // tims:xmpp:messageExtensions, and it travels in UserResponse with the raw
                    // XML.
                    val hasRetryExt = (packet.getExtension<PacketExtension>(
                        "retry",
                        "tims:xmpp:messageExtensions"
                    ) != null)

                    // A web-originated packet becomes a service relay message and any other packet
                    // a general one; both carry the same raw XML.
                    val messageRelay = if (isFromWeb) {
                        SendMessageEntity.Relay.SendServiceMessage(
                            message = TunnelAction.Messages.ForwardToWeb.Service(
                                null,
                                UserResponse(rawMessage, hasRetryExt),
                            ),
                            serializedPacket = rawMessage,
                        )
                    } else {
                        SendMessageEntity.Relay.SendMessage(
                            message = TunnelAction.Messages.ForwardToWeb.General(
                                null,
                                UserResponse(rawMessage, hasRetryExt),
                            ),
                            serializedPacket = rawMessage,
                        )
                    }

                    // The chain is cold, so ActiveSessionCallable and the wake-up send run only on
                    // subscription, which is also when doOnSubscribe logs. The completion signal
                    // is delayed by 2 seconds.
                    Single.fromCallable(ActiveSessionCallable(processor))
                        .flatMap {
                            processor.sessionManager.get().wakeUpAndSend(
                                entity = messageRelay,
                                timeoutMin = TunnelMessageProcessor.wakeUpTimeout,
                            )
                        }
                        .map {
                            processor.logger.debug(
                                "TunnelMessageProcessor",
                                "wakeUpByPacket: " + packet.packetID + ", receipt: " + it.packetID
                            )

                            true
                        }
                        .onErrorReturn(TunnelMessageFunction(processor, 5))
                        .flatMapCompletable { wakeUpSuccess ->
                            if (wakeUpSuccess) {
                                processor.logger.info("TunnelMessageProcessor", "push action wake up")

                                // fromAction defers TunnelMessageAction until flatMapCompletable
                                // subscribes to this inner Completable.
                                Completable.fromAction(TunnelMessageAction(processor, 0))
                            } else {
                                processor.logger.info("TunnelMessageProcessor", "set session as expired")

                                processor.stateStore.expireSession()
                            }
                        }
                        .delay(2L, TimeUnit.SECONDS, Schedulers.computation())
                        .doOnSubscribe {
                            processor.logger.debug("TunnelMessageProcessor", "wakeUpByPacket: " + packet.packetID)
                        }
                }
            }
        }
    }
}
