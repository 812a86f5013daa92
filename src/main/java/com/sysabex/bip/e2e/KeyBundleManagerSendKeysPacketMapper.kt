/*
 * Drops the reply packet and emits the bundle captured at construction, so the send chain
 * continues with the sent bundle.
 */
package com.sysabex.bip.e2e

import com.sysabex.bip.xmpp.client.smack.iq.e2e.KeyBundleIq
import org.jivesoftware.smack.packet.Packet

internal class KeyBundleManagerSendKeysPacketMapper(private val bundle: KeyBundleIq) :
    (Packet) -> KeyBundleIq {
    override fun invoke(it: Packet): KeyBundleIq {
        return bundle
    }
}
