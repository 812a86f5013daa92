package com.sysabex.bip.voip.api.domain.managers

import com.google.common.base.Optional
import com.sysabex.bip.voip.api.domain.models.BgIncomingCall
import com.sysabex.bip.voip.api.domain.models.BgIncomingCallState
import io.reactivex.Observable

/** Calls that arrive while the app is in the background: the call announced and the state of connecting to it. */
interface BgIncomingCallManager {
    val bgIncomingCallStateFlow: Observable<Optional<BgIncomingCall>>
    val currentState: BgIncomingCallState

    /** The states among [states] as they are reached. */
    fun observeStates(states: List<BgIncomingCallState>): Observable<BgIncomingCallState>
}

/** Group (conference-room) calls of the app: the room of the call in progress. */
open class P2PCallManager {
    @Volatile
    var confRoom: com.sysabex.bip.conference.model.ConfRoom? = null

    fun isCallActive(): Boolean = confRoom != null
}
