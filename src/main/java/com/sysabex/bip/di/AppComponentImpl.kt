package com.sysabex.bip.di

/**
 * The application as the feature screens reach their graphs from it (kotlinx.coroutines.d0.H(context) hands out the
 * application): each feature's component, made on first use.
 */
interface AppComponentImpl {
    val browserComponentHolder: FeatureComponentHolder

    companion object {
        /** The messaging presenter (one per process), from the application graph (Java reads it as a field). */
        @JvmField
        val messagingPresenterProvider: javax.inject.Provider<Any> =
            javax.inject.Provider { com.sysabex.bip.BipApplication.instance.component().messagingPresenterProvider.get() }

        /** The schedulers screens run their work on (auxiliary: background, main: the main thread), and the clock. */
        @JvmField
        val auxiliaryProvider: javax.inject.Provider<Any> = javax.inject.Provider { io.reactivex.schedulers.Schedulers.io() }

        @JvmField
        val mainProvider: javax.inject.Provider<Any> =
            javax.inject.Provider { io.reactivex.android.schedulers.AndroidSchedulers.mainThread() }

        @JvmField
        val timeProvider: javax.inject.Provider<Any> = javax.inject.Provider { com.sysabex.util.time.provider.DefaultTimeProvider() }

        /** The XMPP unbind manager (one per process), from the application graph. */
        @JvmField
        val unbindManagerProvider: javax.inject.Provider<Any> =
            javax.inject.Provider { com.sysabex.bip.BipApplication.instance.component().unbindManagerProvider.get() }
    }
}

/** A feature graph, made once on first read. */
class FeatureComponentHolder(factory: () -> Any) {
    val component: Any by lazy(factory)
}
