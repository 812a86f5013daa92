/*
 * Ignores the reply packet and re-emits the bundle given at construction, so the refresh chain
 * keeps carrying the sent bundle.
 */
package com.sysabex.bip.e2e

import com.sysabex.bip.xmpp.client.smack.iq.e2e.KeyBundleIq
import org.jivesoftware.smack.packet.Packet

internal class KeyBundleManagerRefreshPreKeysPacketMapper(private val bundle: KeyBundleIq) :
    (Packet) -> KeyBundleIq {
    override fun invoke(it: Packet): KeyBundleIq {
        return bundle
    }
}
