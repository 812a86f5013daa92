/*
 * A lambda that builds a new list of five linphone call states on each call, from IncomingReceived
 * and the outgoing states through StreamsRunning.
 */
package com.sysabex.bip.voip.impl.domain.managers

import org.linphone.core.Call

internal val ActiveCallStates = {
    arrayOf(
        Call.State.IncomingReceived,
        Call.State.OutgoingProgress,
        Call.State.OutgoingRinging,
        Call.State.OutgoingEarlyMedia,
        Call.State.StreamsRunning,
    ).toList()
}
