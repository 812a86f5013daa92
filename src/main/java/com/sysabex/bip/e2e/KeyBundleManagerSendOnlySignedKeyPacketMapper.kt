/*
 * Ignores the reply packet and emits the bundle given at construction, keeping the signed-key
 * chain typed on the bundle.
 */
package com.sysabex.bip.e2e

import com.sysabex.bip.xmpp.client.smack.iq.e2e.KeyBundleIq
import org.jivesoftware.smack.packet.Packet

internal class KeyBundleManagerSendOnlySignedKeyPacketMapper(private val bundle: KeyBundleIq) :
    (Packet) -> KeyBundleIq {
    override fun invoke(it: Packet): KeyBundleIq {
        return bundle
    }
}
