package o

/** com.sysabex.bip.di.AppComponent under the name the screens import it by; the application makes this one. */
interface AppComponent : com.sysabex.bip.di.AppComponent4, com.sysabex.bip.di.AppComponentImpl {
    /** The money transfer pages' client (one per process), under both graphs' names. */
    override fun sendMoneyPresenter(): com.sysabex.presenter.SendMoneyPresenter =
        com.sysabex.bip.di.AppComponent4.sendMoneyPresenterProvider.get()

    /** The forward chats page's rows: the group details cache. */
    fun inject(adapter: com.sysabex.bip.ui.adapters.ForwardConversationListAdapter) {
        adapter.multiPartyCacheManager = MultiPartyCacheManager.INSTANCE
    }

    /** The forward pages: the messaging presenter (leaving a group before forwarding to it). */
    fun inject(fragment: com.sysabex.bip.ui.chat.forward.ForwardContactsFragment) {
        fragment.messagingPresenter = com.sysabex.bip.BipApplication.getInstance().messagingPresenter.get()
            as com.sysabex.bip.xmpp.client.MessagingPresenter
    }

    /** The oldest caps base page's log presenter. */
    fun inject(fragment: com.selradex.caps.fragments.BaseFragment) {
        fragment.logPresenter = unnamed.LogPresenter()
    }

    /** The older caps browsers' log presenter. */
    fun inject(fragment: com.selradex.caps.fragments.CapsBaseFragment) {
        fragment.logPresenter = unnamed.LogPresenter()
    }

    /** The older full caps browser: the caps presenter that fetches the caps list. */
    fun inject(fragment: com.selradex.caps.fragments.FullCapsBrowserFragment) {
        fragment.logPresenter = unnamed.LogPresenter()
        fragment.capsPresenter = CapsPresenter()
    }

    /** The search's chat rows: the services server, the settings, the messaging and backup presenters. */
    fun inject(delegate: com.sysabex.bip.ui.search.delegates.ConversationSearchDelegate) {
        val app = com.sysabex.bip.BipApplication.instance
        delegate.lazyTesPresenter = dagger.Lazy { TesPresenters.TesPresenter(app) }
        delegate.appDataHolder = AppDataHolder
        delegate.messagingPresenter = dagger.Lazy { app.messagingPresenter.get() as com.sysabex.bip.xmpp.client.MessagingPresenter }
        delegate.backupPresenter = dagger.Lazy { app.backupPresenter.get() as unnamed.BackupPresenter }
    }

    /** The main screen's providers (the launcher's fields). */
    /** The games page's presenter (a new one for each page). */
    fun getGamingComponent(): ComponentProvider = GamingPresenter()

    /** The games module gets the app's HTTP client, with the games page's time-out. */
    fun inject(provider: com.sysabex.bip.gaming.module.GameProvider) {
        provider.client = okhttp3.OkHttpClient.Builder()
            .callTimeout(ServerUri.timeoutSeconds, java.util.concurrent.TimeUnit.SECONDS).build()
    }

    fun inject(activity: com.sysabex.bip.ui.main.BiPActivity) = MainScreenInjection.inject(activity)

    /** The channel message sender: the account's token, the channel and messaging presenters. */
    fun inject(sender: com.sysabex.bip.xmpp.client.smack.ChannelMessageSender) {
        val app = com.sysabex.bip.BipApplication.instance
        sender.appAuth = dagger.Lazy { com.sysabex.data.AppAuth(app) }
        sender.channelPresenter = dagger.Lazy { common.ChannelPresenter(channelRepositoryProvider.get()) }
        sender.messagingPresenterLazy = dagger.Lazy { app.messagingPresenter.get() as com.sysabex.bip.xmpp.client.MessagingPresenter }
    }

    /** The older channel manager's channel server and messaging presenter. */
    fun inject(manager: com.sysabex.bip.xmpp.client.smack.ChannelManager) {
        val app = com.sysabex.bip.BipApplication.instance
        manager.channelPresenter = dagger.Lazy { common.ChannelPresenter(channelRepositoryProvider.get()) }
        manager.messagingPresenter = dagger.Lazy { app.messagingPresenter.get() as com.sysabex.bip.xmpp.client.MessagingPresenter }
    }

    /** The E2E retry manager: the presenter's key bundle manager, the keys store, the session manager. */
    fun inject(manager: com.sysabex.bip.xmpp.client.smack.RetryFailedMessageManager) {
        val presenter = com.sysabex.bip.BipApplication.instance.messagingPresenter.get() as com.sysabex.bip.xmpp.client.MessagingPresenter
        manager.keyBundleManager = presenter.e2eKeyProvider.get() as com.sysabex.bip.e2e.KeyBundleManager
        manager.store = core.E2EStore(presenter.context)
        manager.sessionManager = e2eSessionManager(presenter.context)
    }

    /** The E2E session manager from E2EModule's providers: the Signal-protocol stores over the own key store. */
    fun e2eSessionManager(context: android.content.Context): com.sysabex.bip.e2e.SessionManagerImpl {
        val module = com.sysabex.bip.e2e.E2EModule()
        val data = core.KeyStoreDataManager(context)
        val lock = module.provideLock()
        val sessions = module.provideSessionStore(data)
        val store = module.provideSignalProtocolStore(context, module.providePreKeyStore(data), lock, sessions,
            module.provideSignedPreKeyStore(data),
            module.provideIdentityKeyStore(context, data, module.providePreferenceDataStore(context)),
            module.provideSenderKeyStore(data), module.provideSharedSenderKeyStore(data), data)
        return module.provideSessionManager(lock, store, sessions)
    }

    /** The social group chat: the permission checks its options menu is made with. */
    fun inject(activity: com.sysabex.bip.ui.chat.SocialGroupChatActivity) {
        activity.permissionChecker = com.sysabex.biputil.permission.PermissionManager(activity)
    }

    /** The location screen: the app's XMPP connection. */
    fun inject(activity: com.sysabex.bip.ui.chat.LocationActivity) {
        activity.xmppConnection = com.sysabex.bip.xmpp.smack.SmackConnectionHolder(com.sysabex.bip.BipApplication.instance)
    }

    fun inject(activity: com.sysabex.bip.ui.channel.ChannelAffiliatesActivity) {
        activity.channelPresenter = common.ChannelPresenter(channelRepositoryProvider.get())
    }

    /** The out-call number check: its account server presenter. */
    fun inject(activity: com.sysabex.bip.voip.otp.BipOutCallOtpValidationActivity) {
        activity.imosPresenter = unnamed.ImosConfigPresenter(activity)
    }

    /** The status tab page: the stories' data source, one for the app (StoriesDataProviderModule). */
    fun inject(fragment: com.sysabex.bip.stories.StatusContainerFragment) {
        fragment.dataProvider = dagger.internal.DoubleCheck.lazy(javax.inject.Provider {
            com.sysabex.bip.di.StoriesDataProviderModule().provideStoryDataProvider()
        })
    }

    /** The story screens' graph, a new one on each build(). */
    fun statusesComponentBuilder(): StatusesComponent.Builder = StatusesComponent.Builder()

    /** The targeted notifications screen: its feedback sender. */
    fun a(activity: com.sysabex.bip.ui.dialogs.targetedpn.TargetedPNActivity) {
        activity.gpnsPresenter = unnamed.GpnsPresenter(activity)
    }

    /** The profile screen's backup presenter, from the app graph (its messaging presenter BaseFragmentActivity.onCreate has set). */
    fun inject(activity: com.sysabex.bip.ui.firststart.MyProfileActivity) {
        val app = activity.application as com.sysabex.bip.BipApplication
        activity.backupPresenterLazy = dagger.Lazy { app.backupPresenter.get() as unnamed.BackupPresenter }
    }

    /** The older invite screen's contact pages: the account server's invitations. */
    fun inject(fragment: com.sysabex.bip.ui.settings.RecommendFragment) {
        fragment.imosPresenter = com.sysabex.presenter.ImosPresenter(fragment.requireContext().applicationContext)
    }

    /** The legacy backup chooser: the legacy backup presenter (its server: the setting backup_base_url). */
    fun inject(activity: com.sysabex.bip.ui.backup.BackupChooseActivity_) {
        activity.backupPresenter = legacyBackupPresenter(activity)
    }

    /** The legacy backup check screen: the same presenter. */
    fun inject(activity: com.sysabex.bip.ui.backup.BackupActivity_) {
        activity.backupPresenter = legacyBackupPresenter(activity)
    }

    /** The backup test screen: the legacy backup presenter and the account server's OS configuration requests. */
    fun inject(activity: com.sysabex.bip.ui.backup.BackupTestActivity) {
        activity.backupPresenter = legacyBackupPresenter(activity)
        activity.imosPresenter = unnamed.ImosConfigPresenter(activity.applicationContext)
    }

    /** The older passcode screen: the passcode presenter, encrypting (1) and decrypting (0) as the newer screen's does. */
    fun inject(activity: com.sysabex.bip.ui.settings.PasscodeInputActivity) {
        activity.appPasswordPresenter = dagger.Lazy {
            com.sysabex.passcode.presenter.AppPasswordPresenter(
                common.AppPasswordCrypto(localSettingsStoreProvider.get(), secureKeyStoreProvider.get(), cryptoProviderProvider.get(), 1),
                common.AppPasswordCrypto(localSettingsStoreProvider.get(), secureKeyStoreProvider.get(), cryptoProviderProvider.get(), 0),
            )
        }
    }

    fun legacyBackupPresenter(context: android.content.Context): unnamed.BackupPresenter = unnamed.BackupPresenter(
        runCatching { serverApi(context.applicationContext, "backup_base_url", com.sysabex.data.net.BackUpService::class.java) }.getOrNull())

    /** The legacy backup switch: it needs nothing the base screen has not set. */
    @Suppress("UNUSED_PARAMETER")
    fun inject(activity: com.sysabex.bip.ui.backup.BackupSettingActivity_) {
    }

    /** The social group name editor: the channel server's name check. */
    /** The profile page: the API gateway (the web client's check). */
    fun inject(fragment: com.sysabex.bip.ui.profile.fragment.ProfileFragment) {
        fragment.lazyApiGwPresenter = dagger.Lazy { common.ApiGwPresenter(fragment.requireContext().applicationContext) }
    }

    /** The social group info screen: its report, picture check/upload and file presenters. */
    fun inject(activity: com.sysabex.bip.ui.social.SocialInfoActivity) {
        activity.complaintManagerPresenterLazy = dagger.Lazy { ComplaintManagerPresenter(activity.getMessagingPresenter()) }
        activity.cofiPresenter = dagger.Lazy { common.CofiPresenter(activity) }
        activity.fileTransferPresenter = dagger.Lazy { FileTransferPresenter(activity) }
    }

    fun inject(activity: com.sysabex.bip.ui.social.SocialGroupEditNameActivity) {
        val context = activity.applicationContext
        activity.createGroupPresenter = dagger.internal.DoubleCheck.lazy(javax.inject.Provider { common.CreateGroupPresenter(context) })
    }

    /** The older number screen: the account server's registration calls, the device id's holder, the domain step. */
    fun inject(activity: com.sysabex.bip.ui.firststart.RegisterationPhoneNumberActivity) {
        activity.registrationPresenter = common.RegistrationPresenter(common.ImosClient.get(activity))
        activity.authPresenter = AuthPresenter(activity)
        activity.gcmPresenterLazy = dagger.Lazy { common.GcmPresenter() }
    }

    /** The third (androidannotations) SMS step: the account server's registration calls and the device id's holder. */
    fun inject(activity: com.sysabex.bip.ui.firststart.RegisterationSMSValidationActivity) {
        activity.imosPresenter = unnamed.ImosConfigPresenter(activity)
        activity.authPresenter = AuthPresenter(activity)
    }

    /** The older SMS step: the account server's registration calls. */
    fun inject(activity: com.sysabex.bip.ui.firststart.RegistrationSMSValidationActivity) {
        activity.registrationPresenter = common.RegistrationPresenter(common.ImosClient.get(activity))
        activity.authPresenter = AuthPresenter(activity)
    }

    /** The older terms-and-conditions screen's page check. */
    fun inject(activity: com.sysabex.bip.ui.firststart.TermsAndConditionsActivity) {
        activity.urlCheckPresenter = UrlCheckPresenter()
    }

    /** The services settings screen: the only thing it needs, the messaging presenter, BaseFragmentActivity.onCreate has already set. */
    @Suppress("UNUSED_PARAMETER")
    fun injectSysabexSettingsActivity(activity: com.sysabex.bip.ui.settings.SysabexSettingsActivity) {
    }

    /** The web settings screen: it needs nothing the base screen has not set. */
    @Suppress("UNUSED_PARAMETER")
    fun inject(activity: com.sysabex.bip.ui.settings.BipWebSettingsActivity) {
    }

    /** Reach us: it needs nothing the base screen has not set. */
    @Suppress("UNUSED_PARAMETER")
    fun inject(activity: com.sysabex.bip.ui.settings.NumberForContactUsActivity) {
    }

    /** Contact us: the log upload its message waits for. */
    fun inject(activity: com.sysabex.bip.ui.settings.ContactActivity) {
        activity.fileTransferPresenter = FileTransferPresenter(activity)
    }

    /** The FAQ screen's page check. */
    fun inject(activity: com.sysabex.bip.ui.settings.FaqActivity) {
        activity.urlCheckPresenter = UrlCheckPresenter()
    }

    /** The shared-media screens' backup presenter, when the graph has one (deletes then go through the backup). */
    fun inject(activity: com.sysabex.bip.ui.chat.sharedmediagallery.SharedMediaActivity) {
        activity.presenter = backupPresenter(activity.application as com.sysabex.bip.BipApplication)
    }

    /** The document picker: the app's media store and the graph's view-model factory. */
    fun inject(activity: com.sysabex.bip.ui.chat.document.CustomDocumentActivity) {
        val store = activity.application as core.MediaStoreProvider
        activity.lazyMediaStoreProvider = dagger.Lazy {
            object : com.sysabex.bip.mediastore.MediaStoreProvider {
                override fun getMediaStore() = store.getMediaStore()
            }
        }
        activity.viewModelFactory = viewModelFactory()
    }

    /** The chat import screen: its reader/store of the export over the app database, and the stored chats. */
    fun inject(activity: com.sysabex.bip.ui.chat.importedchat.ImportChatProgressActivity) {
        val database = com.sysabex.bip.data.BipDatabaseHelper.getInstance(activity)
        activity.importChatHistoryHelper = com.sysabex.bip.ui.chat.importedchat.ImportChatHistoryHelper(
            database, dagger.Lazy { com.sysabex.bip.ui.chat.importedchat.GalleryRepository(database) }
        )
        activity.conversationRepository = dagger.Lazy { com.sysabex.repositories.ConversationRepository(database) }
    }

    /** The big-image viewer deletes through the same backup presenter. */
    fun inject(activity: com.sysabex.bip.ui.chat.sharedmediagallery.SharedMediaBigImageActivity) {
        activity.presenter = backupPresenter(activity.application as com.sysabex.bip.BipApplication)
    }

    /** A shared-media tab deletes through the same backup presenter. */
    fun inject(fragment: com.sysabex.bip.ui.chat.sharedmediagallery.SharedMediaFragment) {
        fragment.presenter = backupPresenter(fragment.requireActivity().application as com.sysabex.bip.BipApplication)
    }

    fun backupPresenter(app: com.sysabex.bip.BipApplication): unnamed.BackupPresenter? =
        runCatching { app.backupPresenter.get() as unnamed.BackupPresenter }.getOrNull()

    /** The notification channels, one per NotificationChannelType. */
    fun notificationChannelManager() = com.sysabex.data.channel.NotificationChannelDataSource(com.sysabex.bip.AppContextHolder.context)

    /** Makes the media editor's video page's view model. */
    fun videoMediaViewModelFactory() =
        com.sysabex.bip.ui.chat.gallery.selected.fragments.VideoMediaViewModelFactory(com.sysabex.bip.AppContextHolder.context)

    /** The media editor's video page has no injected fields: its one dependency, the view model, comes from [videoMediaViewModelFactory]. */
    @Suppress("UNUSED_PARAMETER")
    fun inject(fragment: com.sysabex.bip.ui.chat.gallery.selected.fragments.VideoFragment) {
    }

    /** Makes the channel reaction sheet's view model (bip.ui.channelreactiondetail). */
    fun channelReactionDetailViewModelFactory() =
        com.sysabex.bip.ui.channelreactiondetail.ChannelReactionDetailViewModelFactory(com.sysabex.bip.AppContextHolder.context)

    /** The IMOS certificate step's context and account service. */
    fun inject(target: com.sysabex.bip.imos.RequestCertificateFromImos) {
        target.context = com.sysabex.bip.BipApplication.getAppContext()
        target.imosPresenter = dagger.Lazy { common.ImosServiceProvider(target.context) }
    }

    /** The terms screen's page check. */
    fun inject(activity: com.sysabex.bip.ui.tos.TermsOfServiceActivity) {
        activity.urlCheckPresenter = dagger.Lazy { UrlCheckPresenter() }
    }

    /** The chat translation settings' store. */
    fun inject(activity: com.sysabex.bip.ui.translate.activities.TranslateSettingsActivity) {
        activity.autoTranslateRepositoryLazy = dagger.Lazy { com.sysabex.repositories.AutoTranslateRepositoryImpl(activity) }
    }

    /** The language list's translation service (translate_base_url) and the chats' translation store. */
    fun inject(activity: com.sysabex.bip.ui.translate.activities.TranslateLanguageListActivity) {
        activity.translatePresenter = com.sysabex.presenter.TranslatePresenter(activity)
        activity.autoTranslateRepositoryLazy = dagger.Lazy { com.sysabex.repositories.AutoTranslateRepositoryImpl(activity) }
    }

    /** The contact info screen: its view models, the E2E flags and the contact requests (nothing else it declares is read). */
    fun inject(activity: com.sysabex.bip.ui.chat.ContactInfoActivity) {
        activity.viewModelFactory = androidx.lifecycle.ViewModelProvider.NewInstanceFactory()
        activity.e2eHelper = com.sysabex.bip.e2e.E2eFeatureFlags()
        activity.xmppClientProvider = dagger.Lazy { com.sysabex.bip.xmpp.smack.SmackConnectionHandler(activity) }
    }

    /** The payment screens' state (one for the app) and each screen's payment server presenter. */
    fun paymentManager(): PaymentManager = PaymentManager.instance

    fun paymentPresenter(activity: android.content.Context, view: common.PaymentPresenter.PaymentView) =
        common.PaymentPresenter(activity, view, paymentManager())

    fun component(activity: com.sysabex.bip.ui.payment.activity.PaymentSettingInnerActivity) {
        activity.paymentPresenter = paymentPresenter(activity, activity)
    }

    /** The new card screen takes nothing from the graph. */
    @Suppress("UNUSED_PARAMETER")
    fun inject(activity: com.sysabex.bip.ui.payment.activity.PaymentAddNewCardActivity) {
    }

    fun inject(activity: com.sysabex.bip.ui.payment.activity.PaymentAddNewAddressActivity) {
        activity.paymentPresenter = paymentPresenter(activity, activity)
    }

    fun inject(activity: com.sysabex.bip.ui.payment.activity.PaymentUpdateAddressActivity) {
        activity.paymentPresenter = paymentPresenter(activity, activity)
    }

    /** The order's SMS code screen: its payment server presenter (it hears the answers itself). */
    fun inject(activity: com.sysabex.bip.ui.payment.activity.PaymentConfirmCodeActivity) {
        activity.paymentPresenter = paymentPresenter(activity, object : common.PaymentPresenter.PaymentView {})
    }

    /** The older card list's presenter (its answers go to the list through the use cases' views). */
    fun inject(adapter: com.sysabex.bip.ui.payment.adapter.AdapterRecylerViewCreditCard) {
        adapter.paymentPresenter = paymentPresenter(com.sysabex.bip.AppContextHolder.context, object : common.PaymentPresenter.PaymentView {})
    }

    /** The payment terms, the 3D Secure pages and the active subscriptions list take nothing from the graph. */
    @Suppress("UNUSED_PARAMETER")
    fun inject(activity: com.sysabex.bip.ui.payment.activity.Payment3dSecureWebViewActivity) {
    }

    @Suppress("UNUSED_PARAMETER")
    fun inject(activity: com.sysabex.bip.ui.payment.activity.AddNewCard3DSecureWebViewActivity) {
    }

    @Suppress("UNUSED_PARAMETER")
    fun inject(activity: com.sysabex.bip.ui.payment.activity.PaymentTosActivity) {
    }

    @Suppress("UNUSED_PARAMETER")
    fun injectBinder(activity: com.sysabex.bip.ui.payment.activity.PaymentActiveSubsActivity) {
    }

    /** The application's own graph (the onboarding screens' bindings). */
    val graph: common.ApplicationComponentImpl get() = com.sysabex.bip.BipApplication.instance.component()

    /** The settings groups of the number's domain configuration, as the server last sent it (GcmConfigApplier). */
    val applicationSettingsProvider: javax.inject.Provider<Map<String, String>> get() = javax.inject.Provider { common.GcmConfigStore.load() }
    val contactSettingsProvider: javax.inject.Provider<Map<String, String>> get() = applicationSettingsProvider
    val profileSettingsProvider: javax.inject.Provider<Map<String, String>> get() = applicationSettingsProvider

    /** The join receiver's graph objects: the account's token, the channel server, the chat opener, the group links. */
    val appAuthProvider: javax.inject.Provider<com.sysabex.data.AppAuth>
        get() = javax.inject.Provider { com.sysabex.data.AppAuth(com.sysabex.bip.AppContextHolder.context) }

    val channelRepositoryProvider: javax.inject.Provider<ChannelRepository>
        get() = javax.inject.Provider { ChannelRepository(com.sysabex.bip.AppContextHolder.context, appAuthProvider.get()) }

    fun conversationsHelper() = com.sysabex.bip.ui.main.conversation.ConversationsHelper()

    fun webipPresenter(): WebipPresenter = GroupService(com.sysabex.bip.AppContextHolder.context, appAuthProvider.get())

    /**
     * What the channel info editor takes from the graph (ActivityInjector hands each to the screen; its base keeps the
     * passcode contract and the channel check, and no field for the presenters, whose injections keep nothing).
     */
    val passcodeStateProvider: javax.inject.Provider<com.sysabex.core_ui.passcode.PasscodeActivityResultContract.InputPasscodeActivityResult>
        get() = passcodeProvider
    val imosPasscodeLockPresenterProvider: javax.inject.Provider<com.sysabex.core_ui.passcode.PasscodeActivityResultContract.InputPasscodeActivityResult>
        get() = passcodeProvider
    val imosNetworkPresenterProvider: javax.inject.Provider<common.ConnectionManager> get() = connectionManagerProvider
    val providePresenterProvider: javax.inject.Provider<com.sysabex.bip.xmpp.client.MessagingPresenter> get() = messagingPresenterProvider
    val activePresenterProvider: javax.inject.Provider<com.sysabex.bip.xmpp.client.MessagingPresenter> get() = messagingPresenterProvider
    val upprogressPresenterProvider: javax.inject.Provider<com.sysabex.bip.xmpp.client.MessagingPresenter> get() = messagingPresenterProvider
    val lifecyclePresenterProvider: javax.inject.Provider<com.sysabex.bip.xmpp.client.MessagingPresenter> get() = messagingPresenterProvider
    val subscriptionPresenterProvider: javax.inject.Provider<com.sysabex.bip.xmpp.client.MessagingPresenter> get() = messagingPresenterProvider
    val messageStoreProvider: javax.inject.Provider<MessageStore> get() = Companion.messageStoreProvider
    val preferenceStoreProvider: javax.inject.Provider<PreferenceStore> get() = Companion.preferenceStoreProvider
    override val connectionManagerProvider: javax.inject.Provider<common.ConnectionManager> get() = Companion.connectionManagerProvider
    val createChannelPresenterProvider: javax.inject.Provider<CreateChannelPresenter>
        get() = javax.inject.Provider { CreateChannelPresenter(com.sysabex.bip.AppContextHolder.context) }

    /**
     * What the new-channel screen takes from the graph. The store, extras, backup and group objects go to injections that
     * keep nothing (its base has no field for them); the presenters are the screen's own.
     */
    val mediaStoreProvider: javax.inject.Provider<*> get() = javax.inject.Provider { common.MediaStoreImpl(graph) }
    val extraProvider: javax.inject.Provider<*> get() = graph.extrasProviderProvider
    val backupServiceProvider: javax.inject.Provider<unnamed.BackupPresenter?>
        get() = javax.inject.Provider { backupPresenter(com.sysabex.bip.BipApplication.instance) }
    val groupServiceProvider: javax.inject.Provider<GroupService>
        get() = javax.inject.Provider { GroupService(com.sysabex.bip.AppContextHolder.context, appAuthProvider.get()) }
    /** The app's unused-app restriction (hibernation) status, as the main screen asks it. */
    val hibernationProvider: javax.inject.Provider<com.google.common.util.concurrent.ListenableFuture<Int>>
        get() = javax.inject.Provider {
            androidx.core.content.PackageManagerCompat.getUnusedAppRestrictionsStatus(com.sysabex.bip.AppContextHolder.context)
        }
    /** Whether the app is in the foreground or the background (the process lifecycle). */
    val backgroundProvider: javax.inject.Provider<androidx.lifecycle.LifecycleOwner>
        get() = javax.inject.Provider { androidx.lifecycle.ProcessLifecycleOwner.get() }
    /** The end-to-end key service (the messaging presenter's key bundle manager). */
    val e2eServiceProvider: javax.inject.Provider<*> get() = javax.inject.Provider { messagingPresenterProvider.get().e2eKeyProvider.get() }
    /** What the channel info screen injects (the graph's objects under its names). */
    val passcodeHandlerProvider: javax.inject.Provider<com.sysabex.core_ui.passcode.PasscodeActivityResultContract.InputPasscodeActivityResult>
        get() = Companion.passcodeProvider
    val messagingPresenterProvider: javax.inject.Provider<com.sysabex.bip.xmpp.client.MessagingPresenter>
        get() = Companion.messagingPresenterProvider
    val contactsRepositoryProvider: javax.inject.Provider<com.sysabex.data.sql.contracts.ContactsSyncContract>
        get() = com.sysabex.bip.di.AppComponent.contactsRepositoryProvider
    /** What permission checks run against (the app's package manager); the screens ask through their own PermissionManager. */
    val permissionManagerProvider: javax.inject.Provider<android.content.pm.PackageManager>
        get() = javax.inject.Provider { com.sysabex.bip.AppContextHolder.context.packageManager }
    val userSettingsProvider: javax.inject.Provider<android.content.SharedPreferences> get() = Companion.settingsProvider
    val imageCacheProvider: javax.inject.Provider<com.bumptech.glide.Glide>
        get() = javax.inject.Provider { com.bumptech.glide.Glide.get(com.sysabex.bip.AppContextHolder.context) }
    val notificationManagerProvider: javax.inject.Provider<androidx.core.app.NotificationManagerCompat>
        get() = Companion.notificationsProvider
    val channelPresenterProvider: javax.inject.Provider<common.ChannelPresenter> get() = channelPresenter
    val contextProvider: javax.inject.Provider<android.content.Context> get() = javax.inject.Provider { com.sysabex.bip.AppContextHolder.context }
    val httpClientProvider: javax.inject.Provider<okhttp3.OkHttpClient> get() = javax.inject.Provider { okhttp3.OkHttpClient() }
    /** The channel server's address setting. */
    val endpointConfigProvider: javax.inject.Provider<String> get() = javax.inject.Provider { "channel_base_url" }
    fun fileTransferPresenter(): FileTransferPresenter = fileTransferPresenter.get()
    val messageStore: javax.inject.Provider<MessageStore> get() = messageStoreProvider
    val preferenceStore: javax.inject.Provider<PreferenceStore> get() = preferenceStoreProvider
    val connectionManager: javax.inject.Provider<common.ConnectionManager> get() = connectionManagerProvider
    val channelPresenter: javax.inject.Provider<common.ChannelPresenter>
        get() = javax.inject.Provider { common.ChannelPresenter(channelRepositoryProvider.get()) }
    val cofiPresenter: javax.inject.Provider<common.CofiPresenter>
        get() = javax.inject.Provider { common.CofiPresenter(com.sysabex.bip.AppContextHolder.context) }
    val createChannelPresenter: javax.inject.Provider<CreateChannelPresenter> get() = createChannelPresenterProvider
    val fileTransferPresenter: javax.inject.Provider<FileTransferPresenter>
        get() = javax.inject.Provider { FileTransferPresenter(com.sysabex.bip.AppContextHolder.context) }

    /** What group info takes from the graph (ActivityInjector hands each to the screen). */
    /** The graph's view-model factory (the follow-me screen's name). */
    fun createViewModelFactory(): androidx.lifecycle.ViewModelProvider.Factory = viewModelFactory()

    companion object {
        @JvmField
        val passcodeProvider: javax.inject.Provider<com.sysabex.core_ui.passcode.PasscodeActivityResultContract.InputPasscodeActivityResult> =
            javax.inject.Provider { common.PasscodeStateProvider.provide(null) }

        @JvmField
        val messagingPresenterProvider: javax.inject.Provider<com.sysabex.bip.xmpp.client.MessagingPresenter> =
            javax.inject.Provider { com.sysabex.bip.BipApplication.instance.messagingPresenter.get() as com.sysabex.bip.xmpp.client.MessagingPresenter }

        @JvmField
        val databaseProvider: javax.inject.Provider<com.sysabex.bip.data.BipDatabaseHelper> =
            javax.inject.Provider { com.sysabex.bip.data.BipDatabaseHelper.getInstance(com.sysabex.bip.AppContextHolder.context) }

        @JvmField
        val settingsProvider: javax.inject.Provider<android.content.SharedPreferences> =
            javax.inject.Provider { android.preference.PreferenceManager.getDefaultSharedPreferences(com.sysabex.bip.AppContextHolder.context) }

        @JvmField
        val contactsProvider: javax.inject.Provider<com.sysabex.data.sql.contracts.ContactsSyncContract> =
            com.sysabex.bip.di.AppComponent.contactsRepositoryProvider

        @JvmField
        val notificationsProvider: javax.inject.Provider<androidx.core.app.NotificationManagerCompat> =
            javax.inject.Provider { androidx.core.app.NotificationManagerCompat.from(com.sysabex.bip.AppContextHolder.context) }

        @JvmField
        val messageStoreProvider: javax.inject.Provider<MessageStore> = javax.inject.Provider { MessageStore.getInstance() }

        @JvmField
        val configStoreProvider: javax.inject.Provider<ConfigStore> = dagger.internal.DoubleCheck.provider(javax.inject.Provider { ConfigStore() })

        @JvmField
        val themeStoreProvider: javax.inject.Provider<common.ThemeStore> = javax.inject.Provider { common.ThemeStore }

        @JvmField
        val analyticsProvider: javax.inject.Provider<com.sysabex.bip.analytic.AnalyticsManager> =
            com.sysabex.bip.di.AppComponent.analyticsManagerProvider

        @JvmField
        val mediaProvider: javax.inject.Provider<Any?> = com.sysabex.bip.di.AppComponent.mediaRepositoryProvider

        /** What the chat settings take from the graph (ActivityInjector hands each to the screen). */
        @JvmField
        val passcodeLockProvider: javax.inject.Provider<com.sysabex.core_ui.passcode.PasscodeActivityResultContract.InputPasscodeActivityResult> = passcodeProvider

        @JvmField
        val permissionManagerProvider: javax.inject.Provider<Any?> = com.sysabex.bip.di.AppComponent.permissionHelperProvider

        @JvmField
        val themeManagerProvider: javax.inject.Provider<com.sysabex.bip.theme.ThemeManager> = javax.inject.Provider { com.sysabex.bip.theme.ThemeManager }

        @JvmField
        val notificationManagerProvider: javax.inject.Provider<androidx.core.app.NotificationManagerCompat> = notificationsProvider

        @JvmField
        val appDataHolderProvider: javax.inject.Provider<MessageStore> = messageStoreProvider

        @JvmField
        val preferenceStoreProvider: javax.inject.Provider<PreferenceStore> = javax.inject.Provider { PreferenceStore }

        @JvmField
        val connectionManagerProvider: javax.inject.Provider<common.ConnectionManager> = javax.inject.Provider { common.ConnectionManager }

        @JvmField
        val callManagerProvider: javax.inject.Provider<Any?> = com.sysabex.bip.di.AppComponent.callRepositoryProvider

        @JvmField
        val e2eManagerProvider: javax.inject.Provider<com.sysabex.bip.e2e.E2eManager> = javax.inject.Provider { com.sysabex.bip.e2e.E2eManager.INSTANCE }

        /** The follow-me manager (one per process), under the names the follow-me screen and the location service take it by. */
        @JvmField
        val xmppFactory: javax.inject.Provider<com.sysabex.bip.xmpp.smack.XmppService> =
            dagger.internal.DoubleCheck.provider(javax.inject.Provider {
                com.sysabex.bip.xmpp.smack.XmppService(com.sysabex.bip.AppContextHolder.context, dagger.Lazy { messagingPresenterProvider.get() })
            })

        @JvmField
        val xmppManagerProvider: javax.inject.Provider<com.sysabex.bip.xmpp.smack.XmppManager> = javax.inject.Provider { xmppFactory.get() }

        @JvmField
        val followMeManagerProvider: javax.inject.Provider<com.sysabex.bip.xmpp.smack.FollowMeManager> =
            javax.inject.Provider { xmppManagerProvider.get() }

        /** The notification channels, as the follow-me location service asks for its channel. */
        @JvmField
        val channelManagerProvider: javax.inject.Provider<com.sysabex.data.channel.MessageRepositoryImpl> =
            javax.inject.Provider { com.sysabex.data.channel.MessageRepositoryImpl(com.sysabex.bip.AppContextHolder.context) }

        /** What the follow-me settings screen injects (ActivityInjector hands each to the base screen). */
        @JvmField
        val contextProvider: javax.inject.Provider<android.content.Context> = javax.inject.Provider { com.sysabex.bip.AppContextHolder.context }

        @JvmField
        val contactRepositoryProvider: javax.inject.Provider<com.sysabex.data.sql.contracts.ContactsSyncContract> = com.sysabex.bip.di.AppComponent.contactsRepositoryProvider

        @JvmField
        val notificationHelperProvider: javax.inject.Provider<androidx.core.app.NotificationManagerCompat> = notificationsProvider

        @JvmField
        val networkObserverProvider: javax.inject.Provider<common.ConnectionManager> = connectionManagerProvider

        @JvmField
        val sessionTrackerProvider: javax.inject.Provider<com.sysabex.bip.analytic.AnalyticsManager> = analyticsProvider

        @JvmField
        val permissionHelperProvider: javax.inject.Provider<Any?> = permissionManagerProvider

        /** What the follow-me screen injects (BaseActivityInjector hands each to the base screen). */
        @JvmField
        val context: javax.inject.Provider<android.content.Context> = contextProvider

        @JvmField
        val userSessionProvider: javax.inject.Provider<Any?> = com.sysabex.bip.di.AppComponent4.userManagerProvider

        @JvmField
        val contactStoreProvider: javax.inject.Provider<com.sysabex.data.sql.contracts.ContactsSyncContract> = contactRepositoryProvider

        @JvmField
        val appSettingsProvider: javax.inject.Provider<android.content.SharedPreferences> = settingsProvider

        @JvmField
        val eventTrackerProvider: javax.inject.Provider<com.sysabex.bip.analytic.AnalyticsManager> = analyticsProvider

        @JvmField
        val mediaStoreProvider: javax.inject.Provider<common.MediaStoreImpl> =
            javax.inject.Provider { common.MediaStoreImpl(com.sysabex.bip.BipApplication.instance.component()) }

        /** What the full-screen shared-media viewer injects. */
        @JvmField
        val applicationProvider: javax.inject.Provider<android.content.Context> = contextProvider

        @JvmField
        val appAuthProvider: javax.inject.Provider<com.sysabex.data.AppAuth> =
            javax.inject.Provider { com.sysabex.data.AppAuth(com.sysabex.bip.AppContextHolder.context) }

        @JvmField
        val networkMonitorProvider: javax.inject.Provider<common.ConnectionManager> = connectionManagerProvider

        @JvmField
        val chatBackupRepositoryProvider: javax.inject.Provider<ChatBackupRepository> =
            javax.inject.Provider { ChatBackupRepository(com.sysabex.bip.AppContextHolder.context) }

        @JvmField
        val channelServiceProvider: javax.inject.Provider<common.ChannelService> =
            javax.inject.Provider { common.ChannelService(com.sysabex.bip.AppContextHolder.context) }

        @JvmField
        val storageRepositoryProvider: javax.inject.Provider<StorageRepository> = javax.inject.Provider { StorageRepository() }

        @JvmField
        val mediaDeletionProvider: javax.inject.Provider<StorageRepository> = storageRepositoryProvider

        @JvmField
        val reactionRepositoryProvider: javax.inject.Provider<com.sysabex.bip.ui.chat.reaction.ReactionRepository> =
            javax.inject.Provider { com.sysabex.bip.ui.chat.reaction.ReactionRepository(com.sysabex.bip.AppContextHolder.context) }

        @JvmField
        val audioFocusProvider: javax.inject.Provider<AudioFocusManager> =
            javax.inject.Provider { AudioFocusManager(com.sysabex.bip.AppContextHolder.context) }
    }
}

/** A provider that makes its object on the first get() and keeps it. */
fun lazyPresenter(create: () -> Any): ImosPresenter<Any> {
    val value by lazy(create)
    return ImosPresenter { value }
}
