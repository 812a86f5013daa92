/*
 * Creates the tunnel's Room-backed store, its session store and the connection manager, each once
 * per instance and under this object's lock. The manager reaches both stores through these same
 * cached providers. It is started, together with a battery service, only when it is first built.
 */
package com.sysabex.bip.tunnel

import android.content.Context
import androidx.room.Room
import com.sysabex.bip.battery.BatteryOptimizer
import com.sysabex.bip.tunnel.manager.impl.TunnelManagerImpl
import com.sysabex.bip.tunnel.service.impl.WebTunnelBatteryServiceImpl
import com.sysabex.data.channel.NotificationChannelDataSource
import com.sysabex.bip.utils.AnalyticsTracker
import com.sysabex.bip.xmpp.client.MessagingPresenter
import com.sysabex.data.AppAuth
import com.sysabex.data.net.ApiGwRestApi
import com.sysabex.tunnel.database.TunnelDatabase
import com.sysabex.tunnel.service.impl.TunnelLoggerImpl
import com.sysabex.tunnel.store.impl.TunnelSessionStore
import com.sysabex.tunnel.store.impl.TunnelStoreImpl
import javax.inject.Provider

/** Module of the application graph for the tunnel connection (see TunnelModule): one engine per graph. */
class TunnelManager {
    private var store: TunnelStoreImpl? = null
    private var sessionStore: TunnelSessionStore? = null
    private var manager: TunnelManagerImpl? = null

    /**
     * All three providers lock this object, so two threads asking at once get the same instance.
     * The database is named "tunnel" and opened on the application context.
     */
    @Synchronized
    fun provideTunnelStore(context: Context): TunnelStoreImpl =
        store ?: TunnelStoreImpl(
            Room.databaseBuilder(context.applicationContext, TunnelDatabase::class.java, "tunnel").build().loginSessionDao()
        ).also { store = it }

    @Synchronized
    fun provideSessionStore(context: Context): TunnelSessionStore =
        sessionStore ?: TunnelSessionStore(context.applicationContext).also { sessionStore = it }

    /**
     * The store and session store are passed as lambdas. They are built only when the manager
     * first asks for them, and then come from the same caches.
     */
    @Synchronized
    fun provideConnectionManager(context: Context, messagingPresenterProvider: Provider<MessagingPresenter>): TunnelManagerImpl = manager ?: TunnelManagerImpl(
        context.applicationContext,
        TunnelLoggerImpl(),
        ApiGwRestApi(context.applicationContext, { AppAuth(context).getAuthToken() }, AnalyticsTracker.getInstance(context)),
        { provideTunnelStore(context) },
        { provideSessionStore(context) },
        messagingPresenterProvider,
    ).also {
        // Cached before start() runs. Because the lock is reentrant, a call made on this thread
        // during start() gets this manager instead of building a second one.
        manager = it
        it.start()
        val app = context.applicationContext
        // Built and started only with the first manager. Later calls return the cached manager
        // without starting another battery service.
        WebTunnelBatteryServiceImpl(app, it, BatteryOptimizer(app), NotificationChannelDataSource(app)).start()
    }
}
