package com.sysabex.bip.di

import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.config.impl.AppConfigImpl
import com.sysabex.bip.config.impl.updater.ConfigUpdater
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.domain.SessionState
import com.sysabex.bip.ui.main.conversation.MessageFilterFactory
import com.sysabex.bip.ui.main.conversation.MessageFilterViewModel
import com.sysabex.data.net.NetSettings
import javax.inject.Provider

/** The application graph as the screens take it: what the passcode screen reads from the app component. */
interface AppComponent : ViewModelFactoryComponent {
    val appModule: Any
    val localSettingsStoreProvider: Provider<out Any>
    val secureKeyStoreProvider: Provider<out Any>
    val cryptoProviderProvider: Provider<out Any>

    /** The channel share sheet's view model, made from the sheet's arguments. */
    fun channelShareViewModelFactory(): com.sysabex.channels.ui.share.ChannelShareViewModel.Factory =
        com.sysabex.channels.ui.share.ChannelShareViewModel.Factory { handle ->
            com.sysabex.channels.ui.share.ChannelShareViewModel(handle, AppContextHolder.context)
        }

    /** The view models of the screens that take no others (the new-conversation screen's). */
    override fun viewModelFactory(): androidx.lifecycle.ViewModelProvider.Factory = androidx.lifecycle.ViewModelProvider.NewInstanceFactory()

    /** The new poll screen's view model dependencies (CreatePollModule), made for each screen. */
    val createPollModuleHolder: InstanceHolder<Any>
        get() = InstanceHolder(com.sysabex.bip.group.poll.ui.viewmodel.create.CreatePollModule(AppContextHolder.context))

    /** The new poll screen: the emoji panel it shows for the keyboard and its view models. */
    fun inject(fragment: com.sysabex.bip.group.poll.ui.view.CreateGroupPollFragment) {
        fragment.emojiPanelFragmentProvider = ChatBottomFragmentProvider
        fragment.viewModelFactory = com.sysabex.bip.group.poll.ui.view.CreateGroupPollViewModelFactory(fragment)
    }

    /** The group poll screens' part of the graph. */
    val groupPollComponent: com.sysabex.bip.group.poll.di.GroupPollComponent
        get() = com.sysabex.bip.group.poll.di.GroupPollComponent()

    /** The view models of the screens (the sticker sheets' name for this graph). */
    val coreComponent: ViewModelFactoryComponent get() = this

    /** The sticker screens' part of the graph. */
    val subcomponents: com.sysabex.bip.stickers.search.pack.info.StickerSubcomponents
        get() = com.sysabex.bip.stickers.search.pack.info.StickerSubcomponents()

    /** The pack search sheet's interactors. */
    val stickerPacksSearchFactoryHolder: InstanceHolder<Any>
        get() = InstanceHolder(com.sysabex.bip.stickers.search.pack.StickerPacksSearchViewModelFactory(
            com.sysabex.bip.stickers.search.pack.StickerPacksSearchViewModelFactory.Delegate(
                Provider { com.sysabex.bip.stickers.domain.StickerPacksInteractor() },
                Provider { com.sysabex.bip.stickers.domain.AddPackInteractor() },
                Provider { com.sysabex.bip.stickers.domain.RemoveStickerPacksInteractor() })))

    /** The application's context. */
    val applicationContext: android.content.Context get() = AppContextHolder.context

    /**
     * The call settings screen: the carrier checks and its presenter. The presenter reaches the call settings server only
     * when its address (the setting CallSettingsRestApi.PREF_BASE_URL) is set; without it there is no repository.
     */
    fun inject(activity: com.sysabex.bip.ui.settings.CallSettingsActivity) {
        val context = activity.applicationContext
        activity.carrierManager = dagger.Lazy { com.sysabex.bip.carrier.CarrierManager(context) }
        val configured = com.sysabex.biputil.PreferenceHelper.getPreferences(context)
            .getString(com.sysabex.data.net.CallSettingsRestApi.PREF_BASE_URL, null) != null
        val repository = if (!configured) null else com.sysabex.data.repositories.CallSettingsRepository(
            com.sysabex.data.net.CallSettingsRestApi(context,
                com.sysabex.data.net.ImosRestApi.TokenProvider { com.sysabex.data.AppAuth(context).getAuthToken() },
                com.sysabex.bip.utils.AnalyticsTracker()))
        activity.presenter = com.sysabex.presenter.CallSettingsPresenter(repository)
    }

    /** The services search list: the services server's requests (registering to a service). */
    fun inject(fragment: com.sysabex.bip.ui.saac.SAACServiceListFragment) {
        fragment.tesPresenter = unnamed.TesPresenter(fragment.requireContext())
    }

    /** The services list: the services server's requests (deregistering from a service). */
    fun inject(activity: com.sysabex.bip.ui.main.ServicesContactsActivity) {
        activity.tesPresenter = unnamed.TesPresenter(activity)
    }

    /** The call detail screen's view model dependencies (P2PCallDetailFactory), made for each screen. */
    val p2PCallDetailFactoryProvider: InstanceHolder<Any>
        get() = InstanceHolder(com.sysabex.bip.voip.callhistory.p2pcalldetail.ui.P2PCallDetailFactory(AppContextHolder.context))

    /** The call detail screen takes nothing else from the graph (its view model is made from the factory above). */
    fun inject(activity: com.sysabex.bip.voip.callhistory.p2pcalldetail.ui.P2PCallDetailActivity) {
    }

    /** The group call screen: its presenter (the heartbeat requests). */
    fun inject(activity: com.sysabex.bip.voip.multiparty.MultipartyCallActivity) {
        activity.multipartyCallPresenter = unnamed.MultipartyCallPresenter(activity)
    }

    /** The app's analytics. */
    fun getAnalytics(): com.sysabex.bip.analytic.AnalyticsManager = analyticsManagerProvider.get()

    /** What the signed-in session may use (the services tab). */
    fun sessionState(): SessionState = SessionState()

    /**
     * The app-wide members the chat list's Java code reads as fields of the component (one graph per process, so
     * they are the interface's own).
     */
    companion object {
        @JvmField
        val conferenceManagerProvider: Provider<com.sysabex.bip.voip.conference.ConferenceManager> =
            dagger.internal.DoubleCheck.provider(Provider { com.sysabex.bip.voip.conference.ConferenceManager() })

        /** The store the chats and channels pages read (one database for both). */
        @JvmField
        val chatProvider: Provider<BipDatabaseHelper> = Provider { BipDatabaseHelper.getInstance(AppContextHolder.context) }

        @JvmField
        val channelProvider: Provider<BipDatabaseHelper> = Provider { BipDatabaseHelper.getInstance(AppContextHolder.context) }

        /** The synced contacts store, the signed-in user as a contact, and what a contact tap does (contact lists). */
        @JvmField
        val contactsRepositoryProvider: Provider<com.sysabex.data.sql.contracts.ContactsSyncContract> =
            Provider { com.sysabex.data.sql.contracts.ContactsSyncContract }

        @JvmField
        val yourselfManagerProvider: Provider<com.sysabex.bip.yourself.YourselfManager> =
            Provider { com.sysabex.bip.yourself.YourselfManager() }

        @JvmField
        val contactActionsProvider: Provider<com.sysabex.bip.ui.contact.ContactActions> =
            Provider { com.sysabex.bip.ui.contact.ContactActions() }

        @JvmField
        val netSettingsProvider: Provider<NetSettings> = Provider { NetSettings() }

        /** The app's analytics (one per process), as the SMS validation receivers report to it. */
        @JvmField
        val analyticsManagerProvider: Provider<com.sysabex.bip.analytic.AnalyticsManager> =
            dagger.internal.DoubleCheck.provider(Provider { com.sysabex.bip.analytic.AnalyticsManager() })

        /**
         * The info screens' repositories. The tree holds none of these classes and nothing reads what the screens
         * take from them, so each provides nothing (null).
         */
        @JvmField
        val userRepositoryProvider: Provider<Any?> = Provider { null }

        @JvmField
        val contactRepositoryProvider: Provider<Any?> = Provider { null }

        @JvmField
        val conversationRepositoryProvider: Provider<Any?> = Provider { null }

        @JvmField
        val groupRepositoryProvider: Provider<Any?> = Provider { null }

        @JvmField
        val settingsRepositoryProvider: Provider<Any?> = Provider { null }

        @JvmField
        val messageRepositoryProvider: Provider<Any?> = Provider { null }

        @JvmField
        val callRepositoryProvider: Provider<Any?> = Provider { null }

        @JvmField
        val avatarRepositoryProvider: Provider<Any?> = Provider { null }

        @JvmField
        val mediaRepositoryProvider: Provider<Any?> = Provider { null }

        @JvmField
        val stickerRepositoryProvider: Provider<Any?> = Provider { null }

        @JvmField
        val storyRepositoryProvider: Provider<Any?> = Provider { null }

        @JvmField
        val notificationHelperProvider: Provider<Any?> = Provider { null }

        @JvmField
        val permissionHelperProvider: Provider<Any?> = Provider { null }

        @JvmField
        val themeRepositoryProvider: Provider<Any?> = Provider { null }

        @JvmField
        val networkMonitorProvider: Provider<Any?> = Provider { null }

        @JvmField
        val downloadManagerProvider: Provider<Any?> = Provider { null }

        @JvmField
        val participantsRepositoryProvider: Provider<Any?> = Provider { null }

        @JvmField
        val chatRepositoryProvider: Provider<Any?> = Provider { null }

        /** The chat data store and the app's config, as the info screens take them. */
        @JvmField
        val chatDataStoreProvider: Provider<com.sysabex.bip.data.ChatDataStore> =
            dagger.internal.DoubleCheck.provider(Provider { com.sysabex.bip.data.ChatDataStore() })

        @JvmField
        val configProviderProvider: Provider<com.sysabex.bip.config.impl.AppConfigImpl> =
            dagger.internal.DoubleCheck.provider(Provider { AppConfigImpl() })

        /** The group invite store (one per process) and its info-screen interactor. */
        @JvmField
        val groupInviteRepositoryProvider: Provider<com.sysabex.repositories.groupinvite.GroupInviteRepository> =
            dagger.internal.DoubleCheck.provider(Provider { com.sysabex.repositories.groupinvite.GroupInviteRepository() })

        @JvmField
        val groupInviteUseCaseProvider: Provider<com.sysabex.bip.groupinvite.domain.ObserveGroupInviteUserForInfoInteractor> =
            Provider { com.sysabex.bip.groupinvite.domain.ObserveGroupInviteUserForInfoInteractor(groupInviteRepositoryProvider.get()) }

        /** Makes the message-filter view model on the app's one config updater and the app's settings. */
        @JvmField
        val messageFilterFactoryHolder: InstanceHolder<MessageFilterFactory> = ConfigUpdater().let { updater ->
            InstanceHolder(MessageFilterFactory { handle -> MessageFilterViewModel(handle, updater, AppConfigImpl()) })
        }
    }
}
