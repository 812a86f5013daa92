/*
 * Applies a newly resolved active session login id: saves it on the settings object, logs it and
 * publishes it to subscribers of the subject.
 */
package com.sysabex.tunnel.store.impl

import com.google.common.base.Optional
import com.sysabex.tunnel.service.impl.TunnelLoggerImpl

private class SessionStoreImplLoginIdHandler constructor(private val store: TunnelStoreSettings) : ((Optional<String>) -> Unit) {

    override fun invoke(value: Optional<String>) {
        // An absent Optional is stored as null.
        store.activeSessionLoginId = value.orNull()
        (store.logger as TunnelLoggerImpl).log("SessionStoreImpl", "active session login Id: " + store.activeSessionLoginId)
        // Subscribers receive an empty string, never null, when no login id is present.
        store.activeSessionLoginIdSubject.onNext(store.activeSessionLoginId ?: "")
    }

}
