/*
 * Turns the Core's listener callbacks into a flow, adding a CoreListener for each collector and
 * removing it when collection ends.
 */
package com.sysabex.bip.voip.call

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import org.linphone.core.Core

internal fun Core.getCoreUpdatesFlow() = callbackFlow {
    val coreListener = CoreListener(this@callbackFlow)
    addListener(coreListener)

    awaitClose {
        removeListener(coreListener)
    }
}
