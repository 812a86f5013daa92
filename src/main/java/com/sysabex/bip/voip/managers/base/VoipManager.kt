package com.sysabex.bip.voip.managers.base

import kotlinx.coroutines.launch

/** The app's VoIP calls over the engine. */
interface VoipManager {
    /** The engine's call states. */
    val stateHolder: CallStateHolder get() = CallStateHolder
}

object CallStateHolder {
    val callStates: io.reactivex.Observable<org.linphone.core.Call.State> get() =
        com.sysabex.bip.voip.call.CallManager.getInstance().stateChanges
}

/** The VoIP calls over the Linphone core: [engine], or the one running when asked (null). */
class VoipManagerImpl @JvmOverloads constructor(private val engine: org.linphone.core.Core? = null) : VoipManager {

    /** The call events the VoIP side announces to the screens that follow a call (nothing in the tree announces one yet). */
    @JvmField
    val callEvents = CallEvents()

    /** Follows the device's network until the job is cancelled: each state sets the engine's roaming flag. */
    fun followNetwork(): kotlinx.coroutines.Job =
        kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main).launch {
            InitializeNetworkStatusCollector(this@VoipManagerImpl).invoke(this)
        }

    /** The device's network, whose states the manager follows while the voip service runs (roaming). */
    val networkStatusProvider: javax.inject.Provider<com.sysabex.bip.net.NetworkStatusProvider> =
        javax.inject.Provider { com.sysabex.bip.net.NetworkStatusProvider(com.sysabex.bip.AppContextHolder.context) }

    class CallEvents {
        @JvmField
        val observable: io.reactivex.Observable<Any> = io.reactivex.subjects.PublishSubject.create()
    }

    /**
     * Registers the SIP account of [regData]'s service with the engine, which is started first if it is not yet (the
     * registration manager's handleRegistrationData); [origin] names who asks. The app-to-app account is the user's
     * registered number on the app's domain with the account password; the other services' accounts are stored by
     * SipAccountManager and registered through SipRegistrar.
     */
    fun register(regData: com.sysabex.bip.voip.registration.SipServiceRegistrationData, origin: String) {
        com.sysabex.bip.logger.AppLogger.info("VoipManager", "register $regData from $origin")
        val context = com.sysabex.bip.AppContextHolder.context
        val provider = com.sysabex.voip.CoreProvider.getInstance()
        provider.start(context)
        if (regData.service != com.sysabex.entities.sql.SipAccountEntity.Service.APP2APP) {
            // SipAccountManager reads its column names and log texts from a hidden-string table that is empty here, so
            // its class does not load and no such account is registered.
            runCatching { com.sysabex.bip.voip.registration.SipAccountManager.getInstance().getAccountForService(context, regData.service) }
                .onSuccess { account -> account?.let { common.SipRegistrar.getInstance().registerAccount(context, it) } }
                .onFailure { com.sysabex.bip.logger.AppLogger.logError("VoipManager", "no ${regData.service} account", it) }
            return
        }
        val jid = com.sysabex.data.util.JidUtils.getJid()
        provider.register(com.sysabex.data.util.JidUtils.getPhoneNumber(jid) ?: "", com.sysabex.biputil.PreferenceHelper.getString("password", "", true),
            com.sysabex.data.util.JidUtils.getDomain())
    }

    /** Where the manager's notices (toasts) take their texts from. */
    val resourcesResolver: android.content.Context get() = com.sysabex.bip.AppContextHolder.context

    /** The call in progress, or the one that ended last. */
    val currentCallProvider: javax.inject.Provider<com.sysabex.bip.voip.impl.data.provider.CurrentCallProvider> =
        javax.inject.Provider { com.sysabex.bip.voip.impl.data.provider.CurrentCallProvider() }

    /** The wait before the engine is stopped once the last call ended (disposed: the engine stays). */
    var delayedDestroyDisposable: io.reactivex.disposables.Disposable? = null
        set(value) {
            field?.dispose()
            field = value
        }

    /** Notes what the manager goes on to do with the engine ([event] says what). */
    fun handleEvent(event: String) {
        com.sysabex.bip.logger.AppLogger.info("VoipManager", "handleEvent: $event")
        // A new call keeps the engine: a destroy still waiting is called off.
        if (event == "new call should be started") delayedDestroyDisposable = null
    }

    /** Ends every call and stops the engine (the call is over); [origin] names who asks. */
    fun destroy(origin: String) {
        com.sysabex.bip.logger.AppLogger.info("VoipManager", "destroy from $origin")
        (engine ?: com.sysabex.voip.CoreProvider.getCore())?.let { it.terminateAllCalls(); it.stop() }
    }

    /**
     * Releases the call that is over (the call-ended screen's, when the engine still holds it); a call started since, such
     * as the screen's redial, goes on. [origin] names who asks.
     */
    fun endCall(origin: String) {
        com.sysabex.bip.logger.AppLogger.info("VoipManager", "endCall from $origin")
        com.sysabex.voip.CoreProvider.getCore()?.currentCall
            ?.takeIf { com.sysabex.bip.voip.call.CallStateChecks.isEndedState(it.state) }?.terminate()
    }
}
