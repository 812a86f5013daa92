package com.sysabex.tunnel.store

import com.google.common.base.Optional
import com.sysabex.tunnel.database.TunnelSessionEntity
import io.reactivex.Completable
import io.reactivex.Single

/** The web sessions the tunnel knows of. */
interface TunnelStore {
    /** Keeps the user's active web sessions (by login id) as the server lists them. */
    fun saveActiveSessions(loginIds: List<String?>): Completable

    /** The session this phone is paired with, while the server still lists it. */
    fun getActiveSession(): Single<Optional<TunnelSessionEntity>>

    /** The paired session no longer answers: it is marked expired. */
    fun expireActiveSession(): Completable

    /** Forgets that the user logged the web session out (a new pairing starts). */
    fun clearLogoutStatus(): Completable
}
