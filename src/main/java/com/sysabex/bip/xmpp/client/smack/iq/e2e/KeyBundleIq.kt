package com.sysabex.bip.xmpp.client.smack.iq.e2e

import org.jivesoftware.smack.packet.IQ

/**
 * The IQ that publishes the own end-to-end key bundle (identity, signed and one-time pre-keys) to the server.
 * Abstract: nothing in the tree shows its child element (the wire format); the key bundle senders read only its
 * packet id.
 */
abstract class KeyBundleIq : IQ()
