package com.sysabex.bip.di

/**
 * The application as the feature screens reach their graphs from it (context.applicationContext hands out the
 * application): each feature's component, made on first use.
 */
interface AppComponentImpl {
    val browserComponentHolder: FeatureComponentHolder

    /** The story graph (made on first read; the application keeps it). */
    val storiesHolder: FeatureComponentHolder get() = com.sysabex.bip.BipApplication.instance.storiesHolder

    /** The process-wide providers the story screens read. */
    val singletonComponent: SingletonComponent get() = SingletonComponent

    /** The money transfer pages' client (one per process). */
    fun sendMoneyPresenter(): com.sysabex.presenter.SendMoneyPresenter = AppComponent4.sendMoneyPresenterProvider.get()

    /** The privacy user picker's view model factory: its interactors on the app's context and the network check. */
    val userSelectionViewModelFactoryProvider: javax.inject.Provider<Any>
        get() = javax.inject.Provider {
            val context = com.sysabex.bip.AppContextHolder.context
            com.sysabex.bip.ui.settings.onlinestatus.userlist.UserSelectionViewModelFactory(
                com.sysabex.bip.ui.settings.onlinestatus.userlist.UserSelectionViewModelFactory.Dependencies(
                    { com.sysabex.interactors.userselection.GetTimsNotBlockedNotGhostUsersInteractor(context) },
                    { com.sysabex.bip.domain.ObservePrivacyJidsInteractor(context) },
                    { com.sysabex.bip.domain.GetSelectedUsersInteractor(context) },
                    { com.sysabex.bip.domain.GetSelectedGroupUsersInteractor(context) },
                    { com.sysabex.bip.domain.UpdatePrivacyJidInteractor(context) },
                    { com.sysabex.bip.data.onlinestatus.SetLastStatusPrivacySettingsInteractor(context) },
                    { com.sysabex.bip.data.profilephoto.SetProfilePhotoPrivacySettingInteractor(context) },
                    { { !o.ConnectivityChecker2.isNotConnected(context) } },
                )
            )
        }

    /** The privacy user picker: the base screen's view model factory from the graph. */
    fun inject(activity: com.sysabex.bip.ui.settings.onlinestatus.userlist.UserSelectionActivityOld) {
        activity.viewModelFactory = (this as o.AppComponent).createViewModelFactory()
    }

    /** The session the send-money screens' injector blocks keep (the user's auth, made on first read). */
    fun sessionManager(): dagger.Lazy<com.sysabex.data.AppAuth> =
        dagger.internal.DoubleCheck.lazy(javax.inject.Provider { com.sysabex.data.AppAuth(com.sysabex.bip.AppContextHolder.context) })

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

        // The providers the send-money screens' injector blocks read as fields (they read none of what they set; the
        // graph's own provider where it has one, else nothing).
        @JvmField val appModule: AppModule = AppModule
        @JvmField val analyticsProvider: javax.inject.Provider<com.sysabex.bip.analytic.AnalyticsManager> = AppComponent.analyticsManagerProvider
        @JvmField val callManagerProvider: javax.inject.Provider<Any?> = AppComponent.callRepositoryProvider
        @JvmField val connectionManagerProvider: javax.inject.Provider<common.ConnectionManager> = AppComponent4.connectionManagerProvider
        @JvmField val preferencesProvider: javax.inject.Provider<android.content.SharedPreferences> = AppComponent4.preferencesProvider
        @JvmField val eventBusProvider: javax.inject.Provider<Any?> = AppComponent4.eventBusProvider
        @JvmField val mediaManagerProvider: javax.inject.Provider<Any?> = AppComponent4.mediaManagerProvider
        @JvmField val deeplinkHandlerProvider: javax.inject.Provider<Any?> = AppComponent4.deeplinkHandlerProvider
        @JvmField val userRepositoryProvider: javax.inject.Provider<Any?> = AppComponent.userRepositoryProvider
        @JvmField val notificationHelperProvider: javax.inject.Provider<Any?> = AppComponent.notificationHelperProvider
        @JvmField val permissionHelperProvider: javax.inject.Provider<Any?> = AppComponent.permissionHelperProvider
        @JvmField val networkMonitorProvider: javax.inject.Provider<Any?> = AppComponent.networkMonitorProvider
        @JvmField val configManagerProvider: javax.inject.Provider<unnamed.ConfigManager> = javax.inject.Provider { unnamed.ConfigManager.getInstance() }
        @JvmField val dataManagerProvider: javax.inject.Provider<Any?> = javax.inject.Provider { null }
        @JvmField val dialogHelperProvider: javax.inject.Provider<Any?> = javax.inject.Provider { null }
        @JvmField val localeManagerProvider: javax.inject.Provider<Any?> = javax.inject.Provider { null }
        @JvmField val remoteConfigProvider: javax.inject.Provider<Any?> = javax.inject.Provider { null }
        @JvmField val schedulerProvider: javax.inject.Provider<Any?> = javax.inject.Provider { null }
        @JvmField val xmppConnectionProvider: javax.inject.Provider<Any?> = javax.inject.Provider { null }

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

/** The process-wide providers the story screens read: the avatar base address (the file server's setting). */
object SingletonComponent {
    val dpUrlProvider: javax.inject.Provider<String?> = javax.inject.Provider {
        com.sysabex.biputil.PreferenceHelper.getPreferences(com.sysabex.bip.AppContextHolder.context).getString("fts_base_url", null)
    }
}

/** A provider as a function. */
fun <T> asFunction(provider: javax.inject.Provider<T>): () -> T = { provider.get() }
