package com.sysabex.bip.tunnel.store.impl

import android.content.Context
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.biputil.ViewUtils
import com.sysabex.tunnel.entity.TunnelState
import com.sysabex.tunnel.store.UserStore
import java.util.concurrent.atomic.AtomicReference

/** The tunnel connection's state and the app version the paired web client last heard of. */
class TunnelConnectionStore(val context: Context, private val state: AtomicReference<TunnelState>) : UserStore {

    val isConnected: Boolean get() = state.get() == TunnelState.CONNECTION_ESTABLISHED

    fun setState(value: TunnelState) = state.set(value)

    /** This app's version name. */
    val appVersion: String
        get() = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()

    /** The web client already has this version (APP_VERSION_SYNCED_WITH_WT, saved once an upgrade was receipted). */
    fun isUpToDate(): Boolean =
        PreferenceHelper.getString("APP_VERSION_SYNCED_WITH_WT", null, false) == ViewUtils.versionName(appVersion)
}
