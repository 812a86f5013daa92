/*
 * Builds the calls graph's view models by hand from the one context it holds. create compares the
 * requested class for exact equality against a fixed list, so a subclass or any unlisted class
 * reaches the else branch and throws IllegalArgumentException. Each call builds a new view model
 * with new dependencies; a DoubleCheck.lazy wrapper calls its Provider once, on the first get, and
 * returns that same object afterwards. Only the follow-me and emergency branches read providers
 * held on AppComponent; every other dependency is built here from the context.
 */
package com.sysabex.bip.di

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sysabex.bip.voip.callhistory.vm.CallHistoryVM
import com.sysabex.bip.voip.callhistory.vm.CallNavigatorVM
import com.sysabex.data.repositories.UserAccount
import com.sysabex.interactors.jid.GetUserNameByJidInteractor
import com.sysabex.repositories.AccountRepository
import dagger.internal.DoubleCheck
import javax.inject.Provider

/** Makes the calls screen's view models (and the participant dialogs' one) with what they inject. */
class CallsViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    /**
     * Each branch yields a ViewModel, and the final cast to T is unchecked; it holds because every
     * branch builds exactly the class it matched.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        // The account repository and the user-name interactor are built only when the view model
        // first asks for them, and each is built once per view model.
        CallHistoryVM::class.java -> CallHistoryVM(
            context,
            DoubleCheck.lazy(Provider<AccountRepository> { UserAccount() }),
            DoubleCheck.lazy(Provider { GetUserNameByJidInteractor() })
        )
        // Needs nothing injected, so it is built directly.
        CallNavigatorVM::class.java -> CallNavigatorVM()
        // Each settings view model gets its own new sticker-pack removal interactor.
        com.sysabex.bip.stickers.settings.StickersSettingsViewModel::class.java ->
            com.sysabex.bip.stickers.settings.StickersSettingsViewModel(context, com.sysabex.bip.stickers.domain.RemoveStickerPacksInteractor())
        com.sysabex.bip.stickers.list.StickersViewModel::class.java -> com.sysabex.bip.stickers.list.StickersViewModel()
        // The gallery needs the application's media store, so this branch depends on what the
        // application class implements.
        com.sysabex.bip.ui.chat.gallery.GalleryViewModel::class.java -> {
            // If the application does not implement core.MediaStoreProvider, this cast throws
            // ClassCastException and no gallery view model can be made.
            val store = context.applicationContext as core.MediaStoreProvider
            // The anonymous adapter bridges two interfaces with the same name, forwarding each
            // getMediaStore call to the application's store.
            com.sysabex.bip.ui.chat.gallery.GalleryViewModel(
                object : com.sysabex.bip.mediastore.MediaStoreProvider { override fun getMediaStore() = store.getMediaStore() },
                DoubleCheck.lazy(Provider<com.sysabex.bip.ui.chat.gallery.ConfigRepository> {
                    // It overrides nothing, so every member comes from the interface's defaults.
                    object : com.sysabex.bip.ui.chat.gallery.ConfigRepository {} }),
                DoubleCheck.lazy(Provider { com.sysabex.interactors.jid.GetAliasFromJidInteractor() }),
                DoubleCheck.lazy(Provider { com.sysabex.biputil.ResourcesResolver(context) }))
        }
        // All arguments are positional, so their order must match the constructor's parameter
        // order exactly. The two logger arguments are separate lambdas, each wrapping its own
        // construction.
        com.sysabex.bip.location.ui.location.LocationViewModel::class.java ->
            com.sysabex.bip.location.ui.location.LocationViewModel(
                false, null, null, common.ResourceProvider(context), o.LocationFormatter(), o.ChatLocationRepository(null),
                o.GeocoderRepository(context), com.sysabex.bip.location.domain.NearbyPlacesRepository(context),
                o.PlaceStore(context), com.sysabex.bip.gps.impl.domain.GpsLocationSource(context),
                o.InstanceProvider { o.LoggerProviderImpl(context) }, o.InstanceProvider { o.LoggerProviderImpl(context) },
                o.ConnectivityMonitorImpl(context))
        // Takes no dependencies.
        com.sysabex.bip.ui.settings.wallpaper.ChatWallpaperViewModel::class.java ->
            com.sysabex.bip.ui.settings.wallpaper.ChatWallpaperViewModel()
        // Used by the participant dialogs; both interactors are created eagerly, with the view
        // model.
        com.sysabex.bip.ui.dialogs.groupparticipant.GroupParticipantViewModel::class.java ->
            com.sysabex.bip.ui.dialogs.groupparticipant.GroupParticipantViewModel(
                com.sysabex.interactors.user.GetUserNicknameByJidInteractor(),
                com.sysabex.interactors.groupparticipant.GroupParticipantInteractor())
        // Connectivity is passed as a lambda, so NetworkUtils.isConnected is checked each time it
        // is invoked, not once when the view model is made.
        com.sysabex.bip.ui.settings.savemedia.SaveMediaToChatSettingsViewModel::class.java ->
            com.sysabex.bip.ui.settings.savemedia.SaveMediaToChatSettingsViewModel(
                DoubleCheck.lazy(Provider { com.sysabex.bip.domain.SaveMediaToChatInteractor(context) }),
                { com.sysabex.biputil.network.NetworkUtils.isConnected(context) },
                DoubleCheck.lazy(Provider { com.sysabex.biputil.ResourcesResolver(context) }))
        // Needs only the context.
        common.DocumentViewModel::class.java -> common.DocumentViewModel(context)
        // The follow-me manager is taken eagerly with get(). The messaging presenter is resolved
        // lazily, on first use.
        com.sysabex.bip.ui.chat.FollowMeSettingsViewModel::class.java ->
            com.sysabex.bip.ui.chat.FollowMeSettingsViewModel(o.AppComponent.followMeManagerProvider.get(),
                DoubleCheck.lazy(o.AppComponent.messagingPresenterProvider))
        // The emergency location manager is wrapped in a LocationManager. The messaging presenter
        // is fetched at creation, unlike the lazy one in the follow-me branch.
        com.sysabex.bip.ui.emergency.viewmodel.EmergencyViewModel::class.java ->
            com.sysabex.bip.ui.emergency.viewmodel.EmergencyViewModel(
                com.sysabex.bip.ui.emergency.location.LocationManager(
                    com.sysabex.bip.ui.emergency.location.EmergencyLocationManager(context)),
                o.AppComponent.messagingPresenterProvider.get(),
                com.sysabex.presenter.ImosPresenter(context),
                com.sysabex.repositories.GpsRepository(context),
                DoubleCheck.lazy(Provider<com.sysabex.bip.analytics.health.HealthAnalytics> {
                    // Health analytics is resolved lazily, and it returns the shared
                    // BipHealthAnalyticsImpl instance rather than a new one.
                    com.sysabex.bip.analytics.health.impl.BipHealthAnalyticsImpl.instance }))
        // One data source is shared by this view model's followed-channels query and its unfollow
        // interactor.
        com.sysabex.channels.ui.viewmodel.followedchannels.FollowedChannelsViewModel::class.java -> {
            val dataSource = com.sysabex.data.net.ChannelDataSource(context)
            com.sysabex.channels.ui.viewmodel.followedchannels.FollowedChannelsViewModel(
                com.sysabex.channels.domain.usecases.GetFollowedChannelsUseCase(dataSource),
                DoubleCheck.lazy(Provider { com.sysabex.channels.domain.usecases.UnFollowChannelInteractor(dataSource) }),
                com.sysabex.channels.helpers.ChannelHelper(),
                DoubleCheck.lazy(Provider<com.sysabex.bip.analytics.health.HealthAnalytics> {
                    // This is the same lazy lookup of the shared health analytics instance.
                    com.sysabex.bip.analytics.health.impl.BipHealthAnalyticsImpl.instance }))
        }
        // All four channel queries and the unfollow interactor share one data source. The follow
        // and insert interactors take the context instead.
        com.sysabex.channels.ui.viewmodel.newchannels.MainChannelsViewModel::class.java -> {
            val dataSource = com.sysabex.data.net.ChannelDataSource(context)
            com.sysabex.channels.ui.viewmodel.newchannels.MainChannelsViewModel(
                com.sysabex.channels.domain.usecases.GetPopularChannelsInteractor(dataSource),
                com.sysabex.channels.domain.usecases.GetSuggestedChannelsInteractor(dataSource),
                com.sysabex.channels.domain.usecases.GetNewlyCreatedChannelsInteractor(dataSource),
                com.sysabex.channels.domain.usecases.GetFollowedChannelsUseCase(dataSource),
                DoubleCheck.lazy(Provider { com.sysabex.channels.domain.usecases.FollowChannelInteractor(context) }),
                DoubleCheck.lazy(Provider { com.sysabex.channels.domain.usecases.UnFollowChannelInteractor(dataSource) }),
                com.sysabex.channels.helpers.SortingChannelsHelper(),
                DoubleCheck.lazy(Provider<com.sysabex.channels.analytics.ChannelAnalytics> {
                    // Channel analytics is built on a new AnalyticsTracker, and only when it is
                    // first needed.
                    com.sysabex.channels.analytics.ChannelAnalyticsImpl(com.sysabex.bip.utils.AnalyticsTracker()) }),
                DoubleCheck.lazy(Provider<com.sysabex.interactors.Interactor> {
                    // It is exposed only as a plain Interactor, so the view model sees only that
                    // type.
                    com.sysabex.channels.domain.usecases.InsertPublicChannelInteractor(context) }),
                DoubleCheck.lazy(Provider<com.sysabex.bip.analytics.health.HealthAnalytics> {
                    com.sysabex.bip.analytics.health.impl.BipHealthAnalyticsImpl.instance }))
        }
        // Each SMS chat view model gets its own common and edit-message dependency sets, created
        // from the context.
        com.sysabex.bip.ui.chat.sms.SmsChatViewModel::class.java -> com.sysabex.bip.ui.chat.sms.SmsChatViewModel(
            // its message-sending helper is the base's chat repository, which the base never reads
            common.lazyOf(null),
            com.sysabex.bip.ui.chat.dependencies.ChatCommonDependencies.create(context),
            com.sysabex.bip.ui.chat.dependencies.ChatEditMessageDependencies.create(context),
        )
        // Like the SMS branch, but it also adds a new OpenChatRegistry, so two Bluetooth chat view
        // models never share one registry.
        com.sysabex.bip.ui.chat.bluetooth.BluetoothChatViewModel::class.java -> com.sysabex.bip.ui.chat.bluetooth.BluetoothChatViewModel(
            common.lazyOf(null),
            com.sysabex.bip.ui.chat.dependencies.ChatCommonDependencies.create(context),
            com.sysabex.bip.ui.chat.dependencies.ChatEditMessageDependencies.create(context),
            // the base's registry of the chats open on screen
            common.lazyOf(common.OpenChatRegistry()),
        )
        else -> throw IllegalArgumentException("No view model $modelClass in the calls graph")
    } as T
}
