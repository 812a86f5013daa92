/*
 * Batches hello packets and hands the chosen one to TunnelHelloConsumer, which dispatches through
 * this processor.
 */
package com.sysabex.tunnel.xmpp.processors

import com.sysabex.bip.tunnel.manager.impl.TunnelManagerImpl
import com.sysabex.tunnel.TunnelAction
import com.sysabex.tunnel.xmpp.extensions.WebHelloExtension
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import org.jivesoftware.smack.packet.Packet
import org.jivesoftware.smack.provider.ProviderManager
import java.util.concurrent.TimeUnit

/** The web client's hellos: of those arriving together (a second's batch), the latest is consumed. */
class TunnelHelloProcessor(private val manager: TunnelManagerImpl) {

    fun dispatch(action: TunnelAction) = manager.dispatch(action)

    /**
     * buffer emits a list every second even when no hello arrived, which is why the non-empty
     * filter comes first. An error ends this subscription after it is logged.
     */
    fun process(hellos: Observable<Packet>): Disposable = hellos
        .buffer(1, TimeUnit.SECONDS)
        .filter(TunnelHelloNonEmptyFilter)
        .map(TunnelHelloLatestPacket)
        .filter(TunnelHelloPresentFilter)
        .subscribe(TunnelHelloConsumer(this)) { manager.logger.info("TunnelHelloProcessor", "hello failed: $it") }

    companion object {
        init {
            // Runs once, when the class is first loaded, so Smack turns hello elements into
            // WebHelloExtension before packets are read through isHello.
            ProviderManager.addExtensionProvider(WebHelloExtension.ELEMENT, WebHelloExtension.NAMESPACE, WebHelloExtension.Provider())
        }

        fun isHello(packet: Packet) = packet.getExtension<WebHelloExtension>(WebHelloExtension.ELEMENT, WebHelloExtension.NAMESPACE) != null
    }
}
