/*
 * Responds to a session id by recording it and setting web presence to offline, and tells the
 * store whether the switch was a relogin. An id equal to the last one seen is ignored.
 */
package com.sysabex.tunnel.store.impl

import com.sysabex.tunnel.entity.WebPresence
import com.sysabex.tunnel.service.impl.TunnelLoggerImpl

private class WebPresenceStoreImplIdChangeHandler constructor(private val store: WebPresenceStoreImpl) : ((String) -> Unit) {

    override fun invoke(id: String) {
        // A null last id always counts as a change, because the incoming id is never null.
        if (store.lastSessionId == null || store.lastSessionId != id) {
            (store.logger as TunnelLoggerImpl).log("WebPresenceStoreImpl", "id changed: lastSessionId: " + store.lastSessionId + ", newSessionId: " + id)
            // A relogin is a switch from a non-empty session id to another non-empty one
            val wasRelogin = if (store.lastSessionId == null || store.lastSessionId!!.isEmpty()) false else id.length > 0
            // Example: last "a" and new "b" gives true; a null or empty last id, or a new "",
            // gives false.
            store.lastSessionId = id
            (store.logger as TunnelLoggerImpl).log("WebPresenceStoreImpl", "updatePresence OFFLINE")
            // Presence goes offline on every change, including the first id seen.
            store.updatePresence(WebPresence.OFFLINE, wasRelogin)
        }
    }

}
