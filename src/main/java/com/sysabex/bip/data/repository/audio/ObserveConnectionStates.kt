/*
 * Watches connection states and fetches peer names for audio messages whenever the session becomes
 * active.
 */
package com.sysabex.bip.data.repository.audio

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.rx2.asFlow

internal suspend fun ListenedAudioMessageSenderImpl.observeConnectionStates() {
    // The Rx stream is turned into a Flow, and collect suspends the caller until that stream ends
    // or the coroutine is cancelled. Each emission that contains the Active state triggers one
    // fetch, repeats included.
    resourcesResolver.connectionStates()
        .asFlow()
        .filter { state ->
            state.any { it == ResourcesResolver.SmackFsmState.Xmpp.Connected.Authenticated.InSession.Active }
        }
        .collect { contactsManager.fetchPeerNamesAudioMessages() }

}
