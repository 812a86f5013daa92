package com.sysabex.tunnel.store.impl

import com.google.common.base.Optional
import com.sysabex.tunnel.database.LoginSessionDaoImpl
import com.sysabex.tunnel.database.TunnelSessionEntity
import com.sysabex.tunnel.entity.WebPresence
import com.sysabex.tunnel.store.TunnelStore
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

/** The tunnel's web sessions (the tunnel database's login_sessions) and the web client's presence. */
class TunnelStoreImpl(@JvmField val loginSessionDao: LoginSessionDaoImpl) : TunnelStore {

    /** The web client's presence; no value until the web side reports one. */
    @JvmField
    val webPresence: BehaviorSubject<WebPresence> = BehaviorSubject.create()

    override fun saveActiveSessions(loginIds: List<String?>): Completable =
        Completable.fromAction { loginSessionDao.saveActiveSessions(loginIds.filterNotNull().toSet()) }

    override fun getActiveSession(): Single<Optional<TunnelSessionEntity>> =
        Single.fromCallable { Optional.fromNullable(loginSessionDao.getActiveSession()) }

    override fun expireActiveSession(): Completable = Completable.fromAction { loginSessionDao.expireActiveSession() }

    /** Whether the user logged the web session out; a new pairing clears it. */
    @Volatile
    var loggedOut: Boolean = false

    override fun clearLogoutStatus(): Completable = Completable.fromAction { loggedOut = false }
}
