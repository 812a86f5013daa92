package com.sysabex.bip.voip.jitsi.p2p

import com.sysabex.bip.conference.model.ConfRoom
import com.sysabex.bip.voip.api.domain.managers.P2PCallManager
import java.util.Collections

/** The app's one-to-one calls over a Jitsi room: the call's session is its room. */
class JitsiP2PCall : P2PCallManager() {

    val conferenceRoom: ConfRoom?
        get() = confRoom

    /** The session of the call: the name of its room (null without a room). */
    fun getSessionId(): String? = confRoom?.roomName

    companion object {
        /** The sessions of the calls that came in (rather than were started here). */
        @JvmField
        val incomingCallSessionIds: MutableSet<String?> = Collections.synchronizedSet(HashSet())
    }
}
