/*
 * Sends a bundle through the messaging presenter at high priority once connected, and emits the
 * bundle itself when the send succeeds, via the refresh packet mapper.
 */
package com.sysabex.bip.e2e

import com.sysabex.bip.xmpp.client.MessagingPresenter
import com.sysabex.bip.xmpp.client.smack.iq.e2e.KeyBundleIq
import io.reactivex.Single
import io.reactivex.SingleSource
import org.jivesoftware.smack.packet.Packet

internal class KeyBundleManagerRefreshPreKeysWaitForConnection(
    private val owner: KeyBundleManager,
) : (KeyBundleIq) -> SingleSource<out KeyBundleIq> {
    override fun invoke(it: KeyBundleIq): SingleSource<out KeyBundleIq> {
        // Only the type argument is unchecked; if the presenter returns something other than a
        // Single, the cast throws ClassCastException here.
        @Suppress("UNCHECKED_CAST")
        return ((owner.messagingPresenterProvider.get() as MessagingPresenter)
            .waitForConnectionAndSend(it, /* highPriority = */ true) as Single<Packet>)
            .map(KeyBundleManagerRefreshPreKeysPacketMapper(it))
    }
}
