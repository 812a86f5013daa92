package com.sysabex.bip.tunnel.store.impl

import android.content.Context
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.biputil.ViewUtils
import com.sysabex.tunnel.entity.TunnelState
import com.sysabex.tunnel.store.UserStore
import com.sysabex.tunnel.store.TunnelStore
import io.reactivex.Completable
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Provider

/** The tunnel connection's state and the app version the paired web client last heard of. */
class TunnelConnectionStore(
    val context: Context,
    private val state: AtomicReference<TunnelState>,
    private val storeProvider: Provider<TunnelStore>,
) : UserStore {

    val isConnected: Boolean get() = state.get() == TunnelState.CONNECTION_ESTABLISHED

    val isEstablished: Boolean get() = isConnected

    fun setState(value: TunnelState) = state.set(value)

    /** The paired web client no longer answers: its session is marked expired and the tunnel is down. */
    fun expireSession(): Completable = storeProvider.get().expireActiveSession()
        .andThen(Completable.fromAction { setState(TunnelState.CONNECTION_NOT_INITIALIZED) })

    /** This app's version name. */
    val appVersion: String
        get() = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()

    /** The web client already has this version (APP_VERSION_SYNCED_WITH_WT, saved once an upgrade was receipted). */
    fun isUpToDate(): Boolean =
        PreferenceHelper.getString("APP_VERSION_SYNCED_WITH_WT", null, false) == ViewUtils.versionName(appVersion)
}
