/*
 * Waits for the connection and sends the bundle at normal priority, then emits the bundle itself
 * through the send-keys packet mapper.
 */
package com.sysabex.bip.e2e

import com.sysabex.bip.xmpp.client.MessagingPresenter
import com.sysabex.bip.xmpp.client.smack.iq.e2e.KeyBundleIq
import io.reactivex.Single
import io.reactivex.SingleSource
import org.jivesoftware.smack.packet.Packet

internal class KeyBundleManagerSendKeysWaitForConnection(
    private val owner: KeyBundleManager,
) : (KeyBundleIq) -> SingleSource<out KeyBundleIq> {
    override fun invoke(it: KeyBundleIq): SingleSource<KeyBundleIq> {
        // Only the type argument is unchecked; a result that is not a Single throws
        // ClassCastException here.
        @Suppress("UNCHECKED_CAST")
        return ((owner.messagingPresenterProvider.get() as MessagingPresenter)
            .waitForConnectionAndSend(it, /* highPriority = */ false) as Single<Packet>)
            .map(KeyBundleManagerSendKeysPacketMapper(it))
    }
}
