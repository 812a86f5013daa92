package com.sysabex.bip.di

import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.carrier.CarrierManager
import com.sysabex.bip.ui.main.conversation.ConversationActions
import com.sysabex.bip.ui.main.conversation.ConversationsUIHelper
import com.sysabex.bip.ui.main.conversation.ServicesFragment
import com.sysabex.bip.utils.CallStateManager
import com.sysabex.bip.voip.CloseNet2AppManager
import javax.inject.Provider

/**
 * The application graph under the name most screens cast it to (o.AppComponent, the one the
 * application makes, is one). Only the members its callers call.
 */
interface AppComponent4 : AppComponent, AppModule {
    /** The avatar loader the channel share sheet's rows load pictures with. */
    fun avatarLoader(): com.sysabex.bip.image.AvatarLoader = object : com.sysabex.bip.image.AvatarLoader() {}

    /**
     * The application's context (the channels page makes its screen intents with it); the SMS and Bluetooth chat
     * screens' injector blocks set it again to the app module's context.
     */
    var appContext: android.content.Context

    /** The same context, as the "see all" page reads it for its screen intents. */
    val startActivityModule: android.content.Context get() = appContext


    /** The new-stories notification of the story graph, as the app badge asks for it. */
    val storyNotificationHandlerProvider: Provider<com.sysabex.bip.stories.data.StoryNotificationHandler>
        get() = Provider {
            (com.sysabex.bip.BipApplication.instance.storiesHolder.component as
                com.sysabex.bip.stories.privacy.userlist.StoriesComponent).storyNotificationHandler
        }

    /** The location screens' map view maker (Google's map where Play services are, else Huawei's). */
    val mapViewFactoryProvider: Provider<com.sysabex.bip.location.MapViewFactory>
        get() = Provider { com.sysabex.bip.location.MapViewFactory() }

    /** One row painter for every conversation list (chats, search, call history search). */
    fun conversationsUIHelper(): ConversationsUIHelper

    /** The conversation actions the search screen's rows use (on the stored chats). */
    fun conversationActions(): ConversationActions =
        com.sysabex.bip.ui.main.conversation.StoredConversationActions(AppContextHolder.context)

    /** The search screen's lazily made dependency: its conversation actions. */
    val injectedDependencyProvider: Provider<ConversationActions>
        get() = Provider { conversationActions() }

    /** [injectedDependencyProvider] under the name the dial pad page reads. */
    val injectedProvider: Provider<ConversationActions>
        get() = injectedDependencyProvider

    /** The product analytics the call screens hand to their call-start actions. */
    val mixpanelHelperProvider: Provider<com.sysabex.biputil.analytics.MixpanelHelper>
        get() = Provider { com.sysabex.biputil.analytics.MixpanelHelper() }

    /** The wired headset's state manager (PhoneHeadsetStatesReceiver), on the call graph's audio route. */
    val headsetStateManagerProvider: Provider<com.sysabex.bip.voip.headset.ActionSheetParticipantCompanion>
        get() = Provider {
            com.sysabex.bip.voip.headset.ActionSheetParticipantCompanion(
                (com.sysabex.bip.stories.util.ActivityComponentLocator.getComponent(AppContextHolder.context) as AppComponent3)
                    .appComponent.audioRouteManager.get())
        }

    /** The app's analytics, under the name the SMS retriever receiver reads. */
    /** The domain interactors (group members ...). */
    val domainInteractorsProvider: Provider<com.sysabex.interactors.groupparticipant.DomainInteractors>
        get() = Provider { com.sysabex.interactors.groupparticipant.DomainInteractors() }

    /** The analytics sender the group-call sheets report their call buttons to. */
    val firebaseAnalyticsProvider: Provider<com.sysabex.bip.core.analytics.api.AnalyticsReporter>
        get() = Provider { com.sysabex.bip.utils.AnalyticsTracker() }

    /** The participant sheet's view model parts (its group members interactor). */
    val participantViewModelFactory: com.sysabex.bip.voip.conference.actionsheets.vm.ViewModelFactoryComponent.Holder
        get() = com.sysabex.bip.voip.conference.actionsheets.vm.ViewModelFactoryComponent.Holder(
            object : com.sysabex.bip.voip.conference.actionsheets.vm.ViewModelFactoryComponent {
                override val factory = com.sysabex.bip.voip.conference.actionsheets.vm.ViewModelFactoryComponent.Factory(
                    Provider { com.sysabex.bip.voip.conference.actionsheets.interactors.ParticipantsInteractor() })
            })

    /** The app's settings (kept in its preferences). */
    val appConfigProvider: Provider<com.sysabex.bip.config.AppConfigProvider>
        get() = Provider { com.sysabex.bip.config.impl.AppConfigImpl() }

    /** The analytics part of the graph (its health events), made on first use. */
    val analyticComponentProvider: Provider<com.sysabex.bip.analytic.AnalyticComponent>
        get() = Provider { object : com.sysabex.bip.analytic.AnalyticComponent {} }

    val analyticsProvider: Provider<com.sysabex.bip.analytic.AnalyticsManager>
        get() = AppComponent.analyticsManagerProvider

    /** The create-group screens' presenters (each made on first use). */
    /** The navigation customization screen: the navigation places and the analytics tracker. */
    fun inject(activity: com.sysabex.bip.ui.customize.CustomizationActivity) {
        activity.navigationItemsManager = dagger.Lazy { com.sysabex.bip.ui.navigation.NavigationItemsProvider(activity.applicationContext) }
        activity.obsalioAnalyticsLazy = dagger.Lazy { adjustAnalyticsProvider.get() }
    }

    fun inject(activity: com.sysabex.bip.ui.base.BaseCreateGroupActivity) {
        val context = AppContextHolder.context
        activity.createGroupPresenter = dagger.internal.DoubleCheck.lazy(Provider { common.CreateGroupPresenter(context) })
        activity.cofiPresenter = dagger.internal.DoubleCheck.lazy(Provider { common.CofiPresenter(context) })
        activity.fileTransferPresenter = dagger.internal.DoubleCheck.lazy(Provider { o.FileTransferPresenter(context) })
    }

    /** The participants search: the group invite store and its info-screen interactor. */
    fun inject(activity: com.sysabex.bip.ui.search.GroupParticipantsSearchActivity) {
        activity.observeGroupInviteUserForInfoInteractor = AppComponent.groupInviteUseCaseProvider.get()
        activity.groupInviteRepository = AppComponent.groupInviteRepositoryProvider.get()
    }

    /** The search screen's generated twin: the screen takes nothing from the graph. */
    fun inject(activity: com.sysabex.bip.ui.search.SearchEveryWhereActivity) {
    }

    /** The broadcast list info screen takes its stores from the info base and its view model from the factory. */
    fun inject(activity: com.sysabex.bip.ui.broadcastlist.BroadcastListInfoActivity) {
    }

    /** The services page takes nothing from the graph yet. */
    fun inject(fragment: ServicesFragment) {
    }

    /** The group rename screen takes nothing from the graph (its one injected field is never read). */
    fun inject(activity: com.sysabex.bip.ui.groupchat.GroupEditNameActivity) {
    }

    /** The web tunnel's connection and store, from the application graph (ApplicationComponentImpl). */
    fun inject(presenceManager: com.sysabex.bip.xmpp.client.smack.PresenceManager) {
        val graph = com.sysabex.bip.BipApplication.instance.component()
        presenceManager.tunnelManagerProvider = dagger.Lazy { graph.tunnelManagerProvider.get() }
        presenceManager.tunnelStoreProvider = dagger.Lazy { graph.tunnelStoreProvider.get() }
    }

    /** The discover tab: its view models (the page's, and the Iris token one) and the analytics tracker. */
    fun inject(fragment: com.sysabex.bip.ui.saac.discover.DiscoverFragment) {
        val context = fragment.requireContext().applicationContext
        fragment.viewModelFactory = object : androidx.lifecycle.ViewModelProvider.Factory {
            override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return when (modelClass) {
                    com.sysabex.bip.ui.saac.discover.DiscoverViewModel::class.java ->
                        com.sysabex.bip.ui.saac.discover.DiscoverViewModel(context)
                    com.sysabex.bip.iris.ui.IrisViewModel::class.java ->
                        com.sysabex.bip.iris.ui.IrisViewModel(com.sysabex.bip.iris.domain.UnavailableIrisTokenInteractor())
                    else -> modelClass.getDeclaredConstructor().newInstance()
                } as T
            }
        }
        fragment.adjustAnalyticsLazy = dagger.Lazy { adjustAnalyticsProvider.get() }
    }

    /** The carrier (UDM) check, as the SIM and data-subscription receivers take it. */
    val udmManagerProvider: Provider<CarrierManager>
        get() = Provider { CarrierManager(AppContextHolder.context) }

    val closeNet2AppManagerProvider: Provider<CloseNet2AppManager>
        get() = Provider { CloseNet2AppManager() }

    /** The conference calls' manager (one per process). */
    val conferenceManagerProvider: Provider<com.sysabex.bip.voip.conference.ConferenceManager>
        get() = AppComponent.conferenceManagerProvider

    val callStateManagerProvider: Provider<CallStateManager>
        get() = Provider { CallStateManager(AppContextHolder.context) }

    /** The view models of the calls screen (call history, navigation state), on the app's account and context. */
    override fun viewModelFactory(): androidx.lifecycle.ViewModelProvider.Factory = CallsViewModelFactory(AppContextHolder.context)

    /** The synced contacts store. */
    val contactsProviderProvider: Provider<com.sysabex.data.sql.contracts.ContactsSyncContract>
        get() = Provider { com.sysabex.data.sql.contracts.ContactsSyncContract }

    /** The VoIP engine's call in progress. */
    val voipProviderProvider: Provider<com.sysabex.bip.voip.impl.data.provider.CurrentCallProvider>
        get() = currentCallProvider

    /** The domain graph: the signed-in account. */
    val domainComponentProvider: Provider<DomainComponent>
        get() = Provider { DomainComponent() }

    val currentCallProviderProvider: Provider<com.sysabex.bip.voip.impl.data.provider.CurrentCallProvider>
        get() = currentCallProvider

    // What the SMS and Bluetooth chat screens' injector blocks (SmsChatActivity, BluetoothChatActivity) read from
    // the graph. The chat data store and the config are read by the screens; the app's own objects are handed on
    // where the graph has them; the rest the screens wrap in lazies and never read (screenOnlyProvider).
    val accountManagerProvider: Provider<Any?> get() = accountProvider
    val networkMonitorProvider: Provider<Any?> get() = Provider { connectionManagerProvider.get() }
    val permissionHelperProvider: Provider<Any?> get() = AppComponent.permissionHelperProvider
    val analyticsTrackerProvider: Provider<Any?> get() = Provider { adjustAnalyticsProvider.get() }
    val schedulersProvider: Provider<Any?> get() = Companion.schedulersProvider
    val notificationHelperProvider: Provider<Any?> get() = Provider { o.AppComponent.notificationsProvider.get() }
    val chatDataStoreProvider: Provider<com.sysabex.bip.data.ChatDataStore> get() = AppComponent.chatDataStoreProvider
    val themeManagerProvider: Provider<Any?> get() = Provider { com.sysabex.bip.theme.ThemeManager }
    val configProviderProvider: Provider<com.sysabex.bip.config.impl.AppConfigImpl> get() = AppComponent.configProviderProvider
    val languageManagerProvider: Provider<Any?> get() = Companion.screenOnlyProvider
    val userPreferencesProvider: Provider<Any?> get() = Provider { preferencesProvider.get() }
    val connectionManagerProvider: Provider<common.ConnectionManager> get() = Companion.connectionManagerProvider
    val dialogManagerProvider: Provider<Any?> get() = Companion.screenOnlyProvider
    val mediaManagerProvider: Provider<Any?> get() = Companion.mediaManagerProvider
    val stickerManagerProvider: Provider<Any?> get() = Companion.screenOnlyProvider
    val contactRepositoryProvider: Provider<Any?> get() = AppComponent.contactRepositoryProvider
    val imageLoaderProvider: Provider<Any?> get() = Companion.screenOnlyProvider
    val deepLinkHandlerProvider: Provider<Any?> get() = Companion.deepLinkHandlerProvider
    val messageSenderProvider: Provider<Any?> get() = Companion.screenOnlyProvider
    val mediaUploaderProvider: Provider<Any?> get() = Companion.screenOnlyProvider
    val chatRepositoryProvider: Provider<com.sysabex.bip.data.ChatDataStore> get() = AppComponent.chatDataStoreProvider
    val groupRepositoryProvider: Provider<Any?> get() = AppComponent.groupRepositoryProvider
    val sessionManagerProvider: Provider<Any?> get() = Companion.sessionManagerProvider
    val draftManagerProvider: Provider<Any?> get() = Companion.screenOnlyProvider
    val typingNotifierProvider: Provider<Any?> get() = Companion.screenOnlyProvider
    val chatSettingsProvider: Provider<Any?> get() = Companion.screenOnlyProvider
    val replyHelperProvider: Provider<Any?> get() = Companion.screenOnlyProvider
    val mentionHelperProvider: Provider<Any?> get() = Companion.screenOnlyProvider
    val audioPlayerProvider: Provider<Any?> get() = Companion.screenOnlyProvider
    val locationHelperProvider: Provider<Any?> get() = Companion.screenOnlyProvider
    val pollManagerProvider: Provider<Any?> get() = Companion.screenOnlyProvider
    val callManagerProvider: Provider<com.sysabex.bip.voip.managers.outgoing.FgOutgoingCallManager>
        get() = Provider {
            (com.sysabex.bip.BipApplication.instance.getActivityComponent() as AppComponent3).appComponent.fgOutgoingCallManager.get()
        }
    val storageProvider: Provider<Any?> get() = Companion.screenOnlyProvider
    val linkPreviewLoaderProvider: Provider<Any?> get() = Companion.screenOnlyProvider
    val translationManagerProvider: Provider<Any?> get() = Companion.screenOnlyProvider
    val forwardHelperProvider: Provider<Any?> get() = Companion.screenOnlyProvider
    val reactionManagerProvider: Provider<Any?> get() = Companion.screenOnlyProvider
    val messageSearcherProvider: Provider<Any?> get() = Companion.screenOnlyProvider
    val chatMenuHelperProvider: Provider<Any?> get() = Companion.screenOnlyProvider
    val keyboardHelperProvider: Provider<Any?> get() = Companion.screenOnlyProvider
    val clipboardHelperProvider: Provider<Any?> get() = Companion.screenOnlyProvider
    val fileHelperProvider: Provider<Any?> get() = Companion.screenOnlyProvider
    val downloadManagerProvider: Provider<Any?> get() = AppComponent.downloadManagerProvider
    val emojiManagerProvider: Provider<Any?> get() = Companion.screenOnlyProvider
    val chatBackgroundLoaderProvider: Provider<Any?> get() = Companion.screenOnlyProvider
    val chatExportProvider: Provider<Any?> get() = Companion.screenOnlyProvider
    val chatAnalyticsProvider: Provider<Any?> get() = Companion.screenOnlyProvider
    val readReceiptManagerProvider: Provider<Any?> get() = Companion.screenOnlyProvider

    companion object {
        /**
         * What a chat screen's injector block wraps in a lazy and the screen never reads: the tree has no class for it,
         * so asking it for one fails.
         */
        @JvmField val screenOnlyProvider: Provider<Any?> =
            Provider { throw UnsupportedOperationException("no such chat dependency in the app graph") }

        /** The application context, from the app module (the Bluetooth search screen's injected dependency). */
        @JvmStatic
        fun provide(module: AppModule): android.content.Context = AppModuleFactory.provide(module)

        /** The engine's call in progress, as the call screens read it. */
        @JvmField
        val currentCallProvider: Provider<com.sysabex.bip.voip.impl.data.provider.CurrentCallProvider> =
            Provider { com.sysabex.bip.voip.impl.data.provider.CurrentCallProvider() }

        /** The product analytics, as the screens written in Java read it (a field). */
        @JvmField
        val mixpanelHelperProvider: Provider<com.sysabex.biputil.analytics.MixpanelHelper> =
            Provider { com.sysabex.biputil.analytics.MixpanelHelper() }

        /** The analytics tracker the tabs log their Adjust events to (Java reads it as a field). */
        @JvmField
        val adjustAnalyticsProvider: Provider<com.sysabex.bip.core.analytics.api.AnalyticsTracker> =
            Provider { com.sysabex.bip.utils.AnalyticsTracker() }

        // The providers the chat wallpaper screens' injector blocks read as fields. The screens read none of what
        // they set, so those the tree has no class for provide nothing (null).
        @JvmField val appModule: AppModule = AppModule
        @JvmField val module: AppModule = AppModule

        /** The sticker screens' analytics, on the tracker the tabs log to. */
        @JvmField val stickersAnalyticsProvider: Provider<com.sysabex.bip.stickers.analytics.StickersAnalyticsProvider> =
            Provider { com.sysabex.bip.stickers.analytics.StickersAnalytics(adjustAnalyticsProvider.get()) }
        @JvmField val userManagerProvider: Provider<Any?> = Provider { null }
        @JvmField val notificationControllerProvider: Provider<Any?> = Provider { null }
        @JvmField val schedulersProvider: Provider<Any?> = Provider { null }
        @JvmField val permissionRepositoryProvider: Provider<Any?> = Provider { null }
        @JvmField val mediaManagerProvider: Provider<Any?> = Provider { null }
        @JvmField val sessionManagerProvider: Provider<Any?> = Provider { null }
        @JvmField val deepLinkManagerProvider: Provider<Any?> = Provider { null }
        @JvmField val networkStateManagerProvider: Provider<Any?> = Provider { null }
        @JvmField val loginManagerProvider: Provider<Any?> = Provider { null }
        @JvmField val eventBusProvider: Provider<Any?> = Provider { null }
        @JvmField val appLockManagerProvider: Provider<Any?> = Provider { null }
        @JvmField val connectionManagerProvider: Provider<common.ConnectionManager> = Provider { common.ConnectionManager }
        @JvmField val callManagerProvider: Provider<Any?> = AppComponent.callRepositoryProvider
        // The same for the new call screen's injector block (its base screens' fields); where the graph has the
        // thing under another name, the provider hands that on.
        @JvmField val toolbarHelperProvider: Provider<Any?> = Provider { null }
        @JvmField val navigatorProvider: Provider<Any?> = Provider { null }
        @JvmField val inAppMessageProvider: Provider<Any?> = Provider { null }
        @JvmField val storageHelperProvider: Provider<Any?> = Provider { null }
        @JvmField val preferencesProvider: Provider<android.content.SharedPreferences> = Provider { unnamed.PreferencesProvider.getPreferences() }
        @JvmField val networkStateProvider: Provider<Any?> = networkStateManagerProvider
        @JvmField val mediaHelperProvider: Provider<Any?> = mediaManagerProvider
        @JvmField val deeplinkHandlerProvider: Provider<Any?> = deepLinkManagerProvider
        @JvmField val callStateProvider: Provider<Any?> = Provider { CallStateManager(AppContextHolder.context) }
        @JvmField val accountProvider: Provider<Any?> = AppComponent.userRepositoryProvider
        @JvmField val callHistoryRepositoryProvider: Provider<Any?> = AppComponent.callRepositoryProvider
        @JvmField val analyticsHelperProvider: Provider<com.sysabex.biputil.analytics.MixpanelHelper> = mixpanelHelperProvider
        @JvmField val contactActionsFactory: Provider<com.sysabex.bip.ui.contact.ContactActions> = AppComponent.contactActionsProvider
        @JvmField val remoteCallingHelperProvider: Provider<com.sysabex.bip.voip.remotecalling.ActionSheetParticipantCompanion> =
            Provider { com.sysabex.bip.voip.remotecalling.ActionSheetParticipantCompanion.getInstance() }

        @JvmField val sendMoneyPresenterProvider: Provider<com.sysabex.presenter.SendMoneyPresenter> =
            dagger.internal.DoubleCheck.provider(Provider { com.sysabex.presenter.SendMoneyPresenter() })

        /** The network's state as the card page follows it. */
        @JvmField val networkStatusProvider: Provider<com.sysabex.bip.net.NetworkStatusProvider> =
            Provider { com.sysabex.bip.net.NetworkStatusProvider(AppContextHolder.context) }

        // The same for the 3D Secure and card definition screens' injector blocks.
        @JvmField val appContext: Provider<android.content.Context> = Provider { AppContextHolder.context }
        @JvmField val analyticsTrackerProvider: Provider<com.sysabex.bip.core.analytics.api.AnalyticsTracker> = adjustAnalyticsProvider
        // The discover tab's: the discover module (its data), the app's settings.
        @JvmField val discoverDataProvider: Provider<com.sysabex.bip.discover.module.DiscoverModuleApi> =
            Provider { com.sysabex.biputil.modulemanagement.ModuleRegistry.get(com.sysabex.bip.discover.module.DiscoverModuleApi::class.java) }
        @JvmField val appConfigProvider: Provider<com.sysabex.bip.config.AppConfigProvider> =
            Provider { com.sysabex.bip.config.impl.AppConfigImpl() }
        @JvmField val notificationManagerProvider: Provider<Any?> = notificationControllerProvider
        @JvmField val deepLinkHandlerProvider: Provider<Any?> = deepLinkManagerProvider
        @JvmField val resourceLoaderProvider: Provider<Any?> = Provider { null }
        @JvmField val bannerControllerProvider: Provider<Any?> = Provider { null }
        @JvmField val popupControllerProvider: Provider<Any?> = Provider { null }
        @JvmField val databaseProvider: Provider<Any?> = Provider { null }
        @JvmField val mediaDownloaderProvider: Provider<Any?> = Provider { null }

        /** The file server's repositories (the wallpaper list), one per process. */
        @JvmField val ftsRepositoriesProvider: Provider<com.sysabex.bip.fts.FtsRepositories> =
            dagger.internal.DoubleCheck.provider(Provider { com.sysabex.bip.fts.FtsRepositories(AppContextHolder.context) })
    }

    /** The money transfer pages' client (one per process). */
    fun sendMoneyPresenter(): com.sysabex.presenter.SendMoneyPresenter = sendMoneyPresenterProvider.get()

    fun getSendMoneyPresenter(): com.sysabex.presenter.SendMoneyPresenter = sendMoneyPresenterProvider.get()

    /** What the send-money screens' injector blocks set and never read: nothing. */
    fun activityLifecycleHelper(): Any? = null

    /** The view models of the screens that inject from this graph. */
    fun getViewModelFactory(): androidx.lifecycle.ViewModelProvider.Factory = viewModelFactory()

    /** The screens' delegate of the graph: the application component itself. */
    fun activityDelegate(): Any = this


    /**
     * The newer document pickers (files, audio): the app's media store, and view models that page through its
     * documents and audio files.
     */
    fun inject(activity: com.sysabex.bip.ui.chat.document.BaseCustomFileActivity) {
        val store = activity.application as core.MediaStoreProvider
        val provider = object : com.sysabex.bip.mediastore.MediaStoreProvider {
            override fun getMediaStore() = store.getMediaStore()
        }
        activity.lazyMediaStoreProvider = dagger.Lazy { provider }
        val graphFactory = viewModelFactory()
        activity.viewModelFactory = object : androidx.lifecycle.ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
                com.sysabex.bip.ui.chat.document.file.DocumentViewModel::class.java ->
                    com.sysabex.bip.ui.chat.document.file.DocumentViewModel(provider) as T
                com.sysabex.bip.ui.chat.document.audio.AudioViewModel::class.java ->
                    com.sysabex.bip.ui.chat.document.audio.AudioViewModel(provider) as T
                else -> graphFactory.create(modelClass)
            }
        }
    }
}
