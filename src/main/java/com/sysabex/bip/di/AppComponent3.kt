/*
 * AppComponent3 holds one CallComponent built on the application context, plus a factory for the
 * channels "see all" view model. CallComponent mixes providers that DoubleCheck caches (the first
 * get() builds the object, and later gets return that same object for the component's life) with
 * plain providers that build anew on each get(). The call screens' view models come from one
 * hand-written ViewModelProvider.Factory that matches on the exact class, and the cached members
 * shared between them are the in-call state, audio route, quality manager and outgoing call
 * manager. inject(service) fills the floating call window's fields, mostly with lazies resolved at
 * first use.
 */
package com.sysabex.bip.di

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sysabex.bip.utils.CallStateManager
import com.sysabex.bip.voip.BgIncomingCallManagerImpl
import com.sysabex.bip.voip.api.domain.managers.P2PCallManager
import com.sysabex.bip.voip.call.helper.CallHelperWrapper
import com.sysabex.bip.voip.call.CallManager
import com.sysabex.bip.voip.call.incoming.IncomingCallViewModel
import com.sysabex.bip.voip.call.viewmodel.CallEndedViewModel
import com.sysabex.bip.voip.impl.data.provider.CurrentCallProvider
import com.sysabex.bip.voip.jitsi.p2p.JitsiP2PCall
import com.sysabex.bip.voip.managers.base.VoipManagerImpl
import com.sysabex.bip.ui.privacy.PrivacyManager
import com.sysabex.bip.voip.call.AudioStateManager
import com.sysabex.bip.voip.call.helper.CallViewHelperImpl
import com.sysabex.bip.voip.call.service.BackToImCallInfoService
import com.sysabex.bip.voip.impl.data.provider.CurrentCallState
import com.sysabex.data.repositories.UserAccount
import com.sysabex.biputil.AppDispatchers
import com.sysabex.bip.voip.managers.outgoing.FgOutgoingCallManager
import common.App2NwChargingDialogsHelper
import common.CallPermissions
import common.CallPreconditions
import common.CallWithLocationPreconditions
import common.ConnectingUiHelper
import common.InternationalDialogHelper
import common.InternationalGsmCallHelper
import dagger.internal.DoubleCheck
import javax.inject.Provider
import com.sysabex.bip.net.NetworkStatusProvider
import com.sysabex.bip.voip.call.CallUiStateHolder
import com.sysabex.bip.voip.call.helper.AudioCallHelperImpl
import com.sysabex.bip.voip.call.helper.CallRegisterHelper
import com.sysabex.bip.voip.call.quality.QualityManager
import com.sysabex.bip.voip.call.service.BackToImCallFeatureHelper
import com.sysabex.bip.voip.call.viewmodel.AudioCallViewModel
import com.sysabex.bip.analytics.health.impl.BipHealthAnalyticsImpl
import com.sysabex.bip.voip.call.viewmodel.BluetoothAudioManager
import com.sysabex.bip.voip.call.viewmodel.CallContactInfo
import com.sysabex.bip.voip.call.viewmodel.InCallViewModel
import com.sysabex.bip.voip.call.viewmodel.VideoCallViewModel
import com.sysabex.bip.voip.call.helper.NativeWindowHelperImpl
import com.sysabex.bip.voip.api.domain.models.CallInfo
import com.sysabex.bip.voip.impl.domain.managers.AudioRouteManager
import com.sysabex.biputil.ResourcesResolver
import com.sysabex.biputil.WakeLockWrapper
import com.sysabex.bip.voip.call.viewmodel.CallStateManager as InCallStateManager

/** The graph the call screens inject from (the application keeps one: BipApplication.getActivityComponent()). */
open class AppComponent3(context: Context) {
    /**
     * Taking applicationContext means the component never keeps the context it was given, even if
     * that was an Activity.
     */
    @JvmField
    val appComponent = CallComponent(context.applicationContext)

    /** Makes the channels' "see all" page's view model for its saved state (the "channelType" argument). */
    val allChannelsViewModelFactory: com.sysabex.channels.ui.viewmodel.allchannels.AllChannelsViewModel.Factory
        get() = com.sysabex.channels.ui.viewmodel.allchannels.AllChannelsViewModel.Factory { handle ->
            // the running application's context: the channels' graph (a subclass) is kept for the process
            val appContext = com.sysabex.bip.AppContextHolder.context
            // Built once per view model; the three list interactors and the unfollow interactor
            // share it, while follow and insert take the context instead.
            val dataSource = com.sysabex.data.net.ChannelDataSource(appContext)
            // The map gives one interactor per ChannelType; a type not in the map has no list
            // interactor.
            com.sysabex.channels.ui.viewmodel.allchannels.AllChannelsViewModel(
                handle,
                mapOf(
                    com.sysabex.channels.ui.viewmodel.newchannels.ChannelType.POPULAR to
                        com.sysabex.channels.domain.usecases.GetPopularChannelsInteractor(dataSource),
                    com.sysabex.channels.ui.viewmodel.newchannels.ChannelType.SUGGESTED to
                        com.sysabex.channels.domain.usecases.GetSuggestedChannelsInteractor(dataSource),
                    com.sysabex.channels.ui.viewmodel.newchannels.ChannelType.NEWLY_CREATED to
                        com.sysabex.channels.domain.usecases.GetNewlyCreatedChannelsInteractor(dataSource),
                ),
                DoubleCheck.lazy(Provider { com.sysabex.channels.domain.usecases.FollowChannelInteractor(appContext) }),
                DoubleCheck.lazy(Provider { com.sysabex.channels.domain.usecases.UnFollowChannelInteractor(dataSource) }),
                DoubleCheck.lazy(Provider<com.sysabex.interactors.Interactor> {
                    // Each DoubleCheck.lazy builds its interactor on the first get() only. The
                    // explicit type argument types this Lazy as the Interactor interface.
                    com.sysabex.channels.domain.usecases.InsertPublicChannelInteractor(appContext) }),
                DoubleCheck.lazy(Provider<com.sysabex.bip.analytics.health.HealthAnalytics> { BipHealthAnalyticsImpl.instance }),
            )
        }
}

/** The call screens' part of the graph: the engine's current call, the call state, and their view models. */
class CallComponent(@JvmField val context: Context) {

    /**
     * Cached, so every caller of this component shares one CallStateManager.
     */
    @JvmField
    val callStateFactory: Provider<CallStateManager> = DoubleCheck.provider(Provider { CallStateManager(context) })

    /**
     * Same provider object under a second name, so it shares the one cached instance (as
     * coreHelper3 does).
     */
    @JvmField
    val callStateProvider: Provider<CallStateManager> = callStateFactory

    /**
     * Not cached: each get() builds a new CurrentCallProvider, so each view model and the service
     * gets its own.
     */
    @JvmField
    val callProviderDependency: Provider<CurrentCallProvider> = Provider { CurrentCallProvider() }

    /**
     * One JitsiP2PCall per component, shared by the incoming call (lazily) and call ended view
     * models.
     */
    @JvmField
    val p2pCallManager: Provider<P2PCallManager> = DoubleCheck.provider(Provider { JitsiP2PCall() })

    /** Sets up the app's outgoing calls (one at a time). */
    @JvmField
    val fgOutgoingCallManager: Provider<FgOutgoingCallManager> = DoubleCheck.provider(Provider {
        // The seven checks and helpers are built together with the manager, once, because the
        // whole provider is cached.
        FgOutgoingCallManager(CallPreconditions(context), CallWithLocationPreconditions(context),
            App2NwChargingDialogsHelper(context), InternationalDialogHelper(context), InternationalGsmCallHelper(),
            CallPermissions(), ConnectingUiHelper())
    })

    /**
     * Hands out the component's stored context unchanged.
     */
    @JvmField
    val coreHelper1: Provider<Context> = Provider { context }

    /** The other party of the call in progress. */
    @JvmField
    val callContactInfoProvider: Provider<CallInfo> = Provider {
        // Reads the call manager's state on every get(); a missing callInfo yields a new empty
        // CallInfo instead of null.
        CallManager.getInstance().currentCallState.get().callInfo ?: CallInfo()
    }

    @JvmField
    val coreHelper3: Provider<CallStateManager> = callStateProvider

    /** Where the in-call screen takes the user once it closes (one for the app). */
    @JvmField
    val callUiStateHolderFactory: Provider<CallUiStateHolder> = DoubleCheck.provider(Provider { CallUiStateHolder() })

    /**
     * Alias of the cached holder above; both names give the same instance.
     */
    @JvmField
    val callUiStateHolderProvider: Provider<CallUiStateHolder> = callUiStateHolderFactory

    /** The in-call screens' state, shared by the activity's and the fragment's view models. */
    private val inCallStateManager = DoubleCheck.provider(Provider { InCallStateManager() })
    /** The call's audio route (one for the app). */
    @JvmField
    val audioRouteManager: Provider<AudioRouteManager> = DoubleCheck.provider(Provider { AudioRouteManager() })
    /**
     * Cached, so the in-call and audio call view models share one QualityManager.
     */
    private val qualityManager = DoubleCheck.provider(Provider { QualityManager() })
    /**
     * The helpers take this provider itself and not a built object, so each get() they make
     * creates a new NetworkStatusProvider.
     */
    private val networkStatusProvider: Provider<NetworkStatusProvider> = Provider { NetworkStatusProvider(context) }

    /**
     * One factory object serves both accessors below.
     */
    private val viewModelFactory = object : ViewModelProvider.Factory {
        // The when yields a ViewModel subtype that is cast to T. Matching uses exact class
        // equality, so a subclass of a listed view model reaches the else branch and throws.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
            // Every dependency here is lazy, so nothing is built until the view model first asks;
            // BgIncomingCallManagerImpl.instance is read at that moment.
            IncomingCallViewModel::class.java -> IncomingCallViewModel(
                DoubleCheck.lazy(callProviderDependency),
                DoubleCheck.lazy(Provider { CallHelperWrapper() }),
                DoubleCheck.lazy(p2pCallManager),
                DoubleCheck.lazy(Provider { BgIncomingCallManagerImpl.instance }),
            )
            // Built eagerly, with a fresh CurrentCallProvider but the shared cached P2P call
            // manager.
            CallEndedViewModel::class.java -> CallEndedViewModel(
                AppDispatchers(),
                callProviderDependency.get(),
                CallManager.getInstance(),
                p2pCallManager.get(),
                VoipManagerImpl(),
            )
            // CallContactInfo captures callInfo when its lazy is first read, not when the view
            // model is created. Unlike callContactInfoProvider, it is passed callInfo as it is,
            // with no empty fallback.
            InCallViewModel::class.java -> InCallViewModel(
                AudioCallHelperImpl(networkStatusProvider), fgOutgoingCallManager.get(), ResourcesResolver(context),
                AppDispatchers(), CallHelperWrapper(), inCallStateManager.get(), audioRouteManager.get(), VoipManagerImpl(),
                BackToImCallFeatureHelper(), WakeLockWrapper(context, "bip:incall"), CallRegisterHelper(context),
                callProviderDependency.get(), CallManager.getInstance(), callUiStateHolderProvider.get(), qualityManager.get(),
                DoubleCheck.lazy(Provider { BluetoothAudioManager(context) }),
                DoubleCheck.lazy(Provider { CallContactInfo(CallManager.getInstance().currentCallState.get().callInfo) }),
                DoubleCheck.lazy(Provider { BipHealthAnalyticsImpl.instance }),
            )
            // Shares the in-call state, audio route and outgoing call manager with the other
            // in-call view models, but takes no quality manager.
            VideoCallViewModel::class.java -> VideoCallViewModel(
                fgOutgoingCallManager.get(), AudioCallHelperImpl(networkStatusProvider), CallHelperWrapper(),
                inCallStateManager.get(), ResourcesResolver(context), AppDispatchers(), audioRouteManager.get(),
                VoipManagerImpl(), BackToImCallFeatureHelper(), CallManager.getInstance(), NativeWindowHelperImpl(),
            )
            // Takes the same shared instances as InCallViewModel, including the quality manager.
            AudioCallViewModel::class.java -> AudioCallViewModel(
                AudioCallHelperImpl(networkStatusProvider), inCallStateManager.get(), fgOutgoingCallManager.get(),
                ResourcesResolver(context), AppDispatchers(), CallHelperWrapper(), audioRouteManager.get(), VoipManagerImpl(),
                CallManager.getInstance(), qualityManager.get(),
            )
            else -> throw IllegalArgumentException("No view model $modelClass in the call graph")
        } as T
    }

    fun viewModelFactory(): ViewModelProvider.Factory = viewModelFactory

    /**
     * Returns the same factory as viewModelFactory(), so both names build view models the same
     * way.
     */
    fun createViewModelFactory(): ViewModelProvider.Factory = viewModelFactory

    /** Sets the floating call window's dependencies: the call in progress, its other party, the call side's managers. */
    fun inject(service: BackToImCallInfoService) {
        // Each lazy here is fixed at its first get(); this one wraps a new CurrentCallProvider.
        service.callProvider = DoubleCheck.lazy(callProviderDependency)
        service.managersProvider = DoubleCheck.lazy(Provider { VoipManagerImpl() })
        service.domainManagerProvider = DoubleCheck.lazy(Provider { AudioStateManager.getInstance() })
        service.avatarProvider = DoubleCheck.lazy(Provider {
            // Taken from the current call at first use; if the call, its address or its username
            // is null, CurrentCallState receives null.
            val username = callProviderDependency.get().call?.remoteAddress?.username
            CurrentCallState(username?.let { CallManager.getInstance().getCallInfo4(it, "BackToImCallInfoService") })
        })
        service.callManagerProvider = DoubleCheck.lazy(Provider { CallManager.getInstance() })
        // These three are set eagerly, with new instances on each inject call.
        service.callViewHelper = CallViewHelperImpl()
        service.repository = UserAccount()
        service.privacyManager = PrivacyManager()
    }
}
