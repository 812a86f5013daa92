package com.sysabex.tunnel.store.impl

import com.sysabex.tunnel.entity.WebPresence
import com.sysabex.tunnel.service.TunnelLogger
import io.reactivex.subjects.BehaviorSubject

/** The web client's presence, by the session id it was last seen with. */
class WebPresenceStoreImpl(val logger: TunnelLogger) {
    var lastSessionId: String? = null
    val presence: BehaviorSubject<Pair<WebPresence, Boolean>> = BehaviorSubject.create()

    /** The new presence and whether it came with a relogin (one session id replacing another). */
    fun updatePresence(value: WebPresence, wasRelogin: Boolean) = presence.onNext(value to wasRelogin)
}
