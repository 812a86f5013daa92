package com.sysabex.bip.e2e

import org.whispersystems.libsignal.SessionBuilder
import org.whispersystems.libsignal.SignalProtocolAddress
import org.whispersystems.libsignal.state.SignalProtocolStore

/** Builds the Signal session with one remote device ([address]) in the protocol [store], from that device's pre-key bundle. */
class E2ESessionBuilder(store: SignalProtocolStore, address: SignalProtocolAddress) {
    val sessionBuilder = SessionBuilder(store, address)
}
