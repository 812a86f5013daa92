package common

import com.sysabex.bip.BipApplication
import core.AppModule
import core.NotificationChannels
import o.ApplicationComponent
import o.ImosPresenter
import java.util.concurrent.ConcurrentHashMap

/**
 * The application graph DIApplication builds by hand: the app module, the other modules in the order the
 * application passes them, and the bindings the parts register under a key. A binding is created on its first
 * get() and then kept (a singleton of this graph).
 */
class ApplicationComponentImpl(val appModule: AppModule, vararg modules: Any) : ApplicationComponent {

    val modules: List<Any> = modules.toList()

    /** The graph itself, as the sub-graph builders reach their parent. */
    val applicationComponentImpl: ApplicationComponentImpl get() = this

    private val bindings = ConcurrentHashMap<String, Lazy<Any>>()

    fun bind(key: String, factory: () -> Any) {
        bindings[key] = lazy(factory)
    }

    /** Whether the binding was made already (a get() would not make it now). */
    fun made(key: String): Boolean = bindings[key]?.isInitialized() == true

    fun provider(key: String): ImosPresenter<Any> = ImosPresenter {
        (bindings[key] ?: throw IllegalStateException("nothing is bound for $key")).value
    }

    /** The feed tab: the services server's requests. */
    fun inject(fragment: com.sysabex.bip.ui.saac.YandexZenFragment) {
        val context = fragment.requireContext().applicationContext
        fragment.lazyTesPresenter = dagger.internal.DoubleCheck.lazy(javax.inject.Provider { unnamed.TesPresenter(context) })
    }

    fun inject(application: BipApplication) {
        application.messagingPresenter = provider("messagingPresenter")
        application.backupPresenter = provider("backupPresenter")
        application.deleteAccountUtils = provider("deleteAccountUtils")
    }

    /** The sticker views' serializer (a sticker message's JSON). */
    fun inject(view: com.selradex.sticker.views.StickerImageView) {
        view.serializer = unnamed.StickerSerializer()
    }

    /** The sound pickers' audio focus (the preview takes it). */
    fun inject(activity: com.sysabex.bip.ui.settings.BaseSoundSettingsActivity) {
        activity.audioFocusManager = o.AudioFocusManager(context)
    }

    fun notificationChannels(): NotificationChannels = NotificationChannels(appModule.application)

    // The onboarding screens' part of the graph (OnboardingActivity, RegisterPhoneNumberFragment, BaseOnboardingFragment).

    private val context: android.content.Context get() = appModule.application

    val onboardingExtrasProvider: javax.inject.Provider<com.sysabex.bip.onboarding.data.OnboardingExtrasProvider> =
        javax.inject.Provider { com.sysabex.bip.onboarding.data.OnboardingExtrasProvider() }
    val debugProvider: javax.inject.Provider<com.sysabex.bip.di.features.DebugProvider> =
        javax.inject.Provider { com.sysabex.bip.di.features.DebugProvider }
    val extrasProviderProvider: javax.inject.Provider<ExtrasProvider> = javax.inject.Provider { ExtrasProviderImpl() }
    val releaseConfigProvider: javax.inject.Provider<ReleaseConfig> = javax.inject.Provider { ReleaseConfig() }
    val deferredDependencyProvider: javax.inject.Provider<ApplicationComponentImpl> = javax.inject.Provider { this }
    val singletonComponent: ApplicationComponentImpl get() = this
    private val imosService by lazy { o.ImosService(context) }
    @JvmField val imosPresenterProvider: javax.inject.Provider<o.ImosService> = javax.inject.Provider { imosService }
    /** The notification channels (RemoteLogSenderService's connecting notification). */
    @JvmField val channelManagerProvider: javax.inject.Provider<com.sysabex.data.channel.NotificationChannelDataSource> =
        javax.inject.Provider { com.sysabex.data.channel.NotificationChannelDataSource(context) }
    val termsOfUseFactoryHolder: o.FactoryHolder by lazy {
        o.FactoryHolder(o.TermsOfUseViewModelFactory(o.TermsOfUseViewModelFactory.Delegate(imosPresenterProvider) { TermsOfUseInteractor() }))
    }
    val viewModelFactories: ViewModelFactories by lazy { ViewModelFactories(RegisterPhoneViewModelFactoryImpl(this)) }
    private val registrationAnalytics by lazy { RegistrationAnalyticsImpl(AnalyticsLogger(), context) }

    // The web tunnel (the TunnelManager module DIApplication hands in).
    private val tunnelModule: com.sysabex.bip.tunnel.TunnelManager
        get() = modules.filterIsInstance<com.sysabex.bip.tunnel.TunnelManager>().first()
    val tunnelManagerProvider: javax.inject.Provider<com.sysabex.tunnel.manager.TunnelConnectionManager> =
        javax.inject.Provider { tunnelModule.provideConnectionManager(context) { messagingPresenter } }
    val tunnelStoreProvider: javax.inject.Provider<com.sysabex.tunnel.store.TunnelStore> =
        javax.inject.Provider { tunnelModule.provideTunnelStore(context) }

    // The messaging presenter: one per process, made on its first get() (MessagingPresenterInitializer asks at
    // process start).
    val messagingPresenterProvider: javax.inject.Provider<Any> = javax.inject.Provider { provider("messagingPresenter").get() }

    // Graph entries the presenter only keeps and never reads are null.
    private val messagingPresenter: com.sysabex.bip.xmpp.client.MessagingPresenter by lazy {
        val analytics = com.sysabex.bip.utils.AnalyticsTracker()
        fun <T> lazyOf(create: () -> T): dagger.Lazy<T> = dagger.internal.DoubleCheck.lazy(javax.inject.Provider(create))
        com.sysabex.bip.xmpp.client.MessagingPresenter(
            context, com.sysabex.bip.data.ChatDataStore(), com.sysabex.bip.fts.DownloadStore(), null, null, null,
            com.sysabex.bip.xmpp.XmppManager(context),
            null,
            lazyOf {
                com.sysabex.bip.e2e.KeyBundleManager(
                    javax.inject.Provider<com.sysabex.bip.e2e.KeyBundleSender> {
                        object : com.sysabex.bip.e2e.KeyBundleSender {
                            // A new stanza id: the bundle went out once already (sendKeys' first send), and that
                            // send's reply, while Smack still hands it to the waiting collectors, would pass for this one's.
                            override fun upload(bundle: com.sysabex.bip.xmpp.client.smack.iq.e2e.KeyBundleIq) =
                                messagingPresenter.sendIq(bundle.apply { packetID = org.jivesoftware.smack.packet.Packet.nextID() })
                                    .ignoreElements()
                        }
                    },
                    javax.inject.Provider { com.sysabex.bip.e2e.datastore.PreferenceE2eDataStore(context) },
                    messagingPresenterProvider,
                    javax.inject.Provider { com.sysabex.bip.e2e.OwnKeyStore(context) },
                )
            },
            lazyOf { com.sysabex.bip.e2e.E2eFeatureFlags() },
            lazyOf { com.sysabex.data.repositories.UserAccount() },
            null,
            lazyOf { com.sysabex.bip.xmpp.client.smack.UserPresenceChecker() },
            lazyOf { com.sysabex.secretchat.logic.module.SecretChatModuleImpl(context) },
            null,
            lazyOf { ChannelService(context) },
            null, null,
            dagger.Lazy { tunnelManagerProvider.get() },
            null, null,
            // The connection the presenter holds now (a new one on each login).
            dagger.Lazy { messagingPresenter.xmppConnection },
            lazyOf { com.sysabex.bip.datastore.DataStoreImpl(context) },
            null, null,
            lazyOf { com.sysabex.bip.net.NetworkStatusProvider(context) },
            dagger.Lazy { analytics }, dagger.Lazy { analytics }, dagger.Lazy { analytics },
            null,
            lazyOf { com.sysabex.bip.core.analytics.impl.mixpanel.mapper.ChatTypeMapper() },
        )
    }

    // The XMPP unbind manager: one per process, watching the presenter's download store and connection.
    val unbindManagerProvider: javax.inject.Provider<Any> = javax.inject.Provider { unbindManager }
    private val unbindManager: com.sysabex.bip.xmpp.XmppUnbindManagerImpl by lazy {
        com.sysabex.bip.xmpp.XmppUnbindManagerImpl(
            dagger.Lazy { messagingPresenter.fullTextSearch },
            dagger.internal.DoubleCheck.lazy(messagingPresenterProvider),
            dagger.Lazy { tunnelStoreProvider.get() },
            null, null,
            dagger.internal.DoubleCheck.lazy(javax.inject.Provider { com.sysabex.data.repositories.livelocation.LiveLocationRepositoryImpl() }),
        )
    }

    // The media transfer engine (ApplicationModule's provideTaskManager): one per process, with the file transfer
    // presenter it hands the uploads to, the messaging presenter, and the unbind manager as its listener
    // (provideCallTimer).
    private val taskManager: shared.TaskManager by lazy {
        com.sysabex.bip.fts.TaskManagerImp(context).apply {
            lazyFileTransferPresenter = dagger.internal.DoubleCheck.lazy(javax.inject.Provider { o.FileTransferPresenter(context) })
            setPresenter(messagingPresenter)
            setListener(unbindManager)
        }
    }

    fun taskManager(): shared.TaskManager = taskManager

    init {
        bind("messagingPresenter") { messagingPresenter }
    }

    fun themeController(): com.sysabex.bip.theme.ThemeManager = com.sysabex.bip.theme.ThemeManager

    fun registrationAnalytics(): RegistrationAnalyticsImpl = registrationAnalytics

    /** Builds the onboarding's view model factories ahead of the first screen. */
    fun initializeDependencies() {
        viewModelFactories
    }

    val buyVirtualNumberPresenterProvider: javax.inject.Provider<IBuyVirtualNumberPresenter> =
        javax.inject.Provider { BuyVirtualNumberPresenter() }

    /** Makes the screens' view models that take only the graph (the onboarding host's, the virtual-number page's). */
    fun viewModelFactory(): androidx.lifecycle.ViewModelProvider.Factory = object : androidx.lifecycle.ViewModelProvider.Factory {
        override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return when (modelClass) {
                com.sysabex.bip.onboarding.OnboardingViewModel::class.java ->
                    com.sysabex.bip.onboarding.OnboardingViewModel(registrationAnalytics) as T
                com.sysabex.bip.feature_onboarding.virtualnumber.BuyVirtualNumberViewModel::class.java ->
                    com.sysabex.bip.feature_onboarding.virtualnumber.BuyVirtualNumberViewModel(VirtualNumberInteractor()) as T
                else -> modelClass.getDeclaredConstructor().newInstance()
            }
        }
    }
}
