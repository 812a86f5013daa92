package com.sysabex.tunnel.store.impl

import com.sysabex.tunnel.service.TunnelLogger
import io.reactivex.subjects.BehaviorSubject

/** The session store's state: the active web session's login id, kept and published ("" while there is none). */
class TunnelStoreSettings(val logger: TunnelLogger) {
    var activeSessionLoginId: String? = null
    val activeSessionLoginIdSubject: BehaviorSubject<String> = BehaviorSubject.create()
}
