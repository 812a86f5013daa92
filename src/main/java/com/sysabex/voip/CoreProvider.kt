package com.sysabex.voip

import android.content.Context
import android.media.AudioManager
import android.media.Ringtone
import android.media.RingtoneManager
import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.voip.CallNotificationsActionService
import io.reactivex.subjects.BehaviorSubject
import org.linphone.core.Call
import org.linphone.core.Core
import org.linphone.core.PayloadType
import org.linphone.core.CoreListenerStub
import org.linphone.core.Factory
import org.linphone.core.ProxyConfig
import org.linphone.core.RegistrationState

/**
 * The app's hold on the VoIP engine: the Linphone core (o.LinphoneManager holds it once the call code created it),
 * the ringtone of an incoming call and the speaker choice.
 */
class CoreProvider private constructor() {

    /** True while an incoming call rings. */
    val isRingingListener: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /** The user's speaker choice, put back once the call's media runs. */
    @Volatile
    var isSpeakerOn = false

    val audioManager: AudioManager?
        get() = AppContextHolder.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?

    /** The engine's core, while one runs. */
    val core: Core?
        @JvmName("runningCore") get() = getCore()

    /** The engine's core is loaded. */
    val coreLoaded: Boolean get() = getCore() != null

    private var ringtone: Ringtone? = null
    private var listenedCore: Core? = null

    /** The call the engine reported last; it stays once the call is over (the call-ended screen reads it). */
    @Volatile
    var lastCall: Call? = null
        private set
    private var connectedCall: Call? = null

    private val ringListener = object : CoreListenerStub() {
        override fun onCallStateChanged(core: Core, call: Call, state: Call.State, message: String?) {
            lastCall = call
            if (state == Call.State.Connected) connectedCall = call
            if (state == Call.State.IncomingReceived) {
                ring(call)
            } else {
                stopRinging()
                CallNotificationsActionService.cancelIncomingCall(AppContextHolder.context)
            }
            // A finished call goes to the call log (answered or not).
            if (state == Call.State.End || state == Call.State.Error) {
                common.CallHistoryStore.save(AppContextHolder.context, call, call === connectedCall)
            }
        }
    }

    /** An incoming call rings and the user is told who calls (the incoming call notification). */
    private fun ring(call: Call) {
        lastCall = call
        startRinging()
        CallNotificationsActionService.showIncomingCall(AppContextHolder.context, call)
    }

    /** Follows the engine's core, so an incoming call rings until it is answered, ended or silenced. */
    private fun attach(core: Core?) {
        if (core == null || core === listenedCore) return
        listenedCore?.removeListener(ringListener)
        listenedCore = core
        core.addListener(ringListener)
        core.currentCall?.takeIf { it.state == Call.State.IncomingReceived }?.let { ring(it) }
    }

    /**
     * Creates the engine's core once (the registration's "createAndStart"); a registration of its default SIP account
     * marks the engine registered, which a call's set-up waits for.
     */
    @Synchronized
    fun start(context: Context) {
        if (getCore() != null) return
        AppLogger.info(TAG, "createAndStart")
        val core = Core()
        core.addListener(object : CoreListenerStub() {
            override fun onRegistrationStateChanged(core: Core, config: ProxyConfig, state: RegistrationState, message: String?) {
                AppLogger.info(TAG, "registration ${config.identityAddress}: $state ($message)")
                if (config === core.defaultProxyConfig) o.LinphoneManager.getInstance().setRegistered(state == RegistrationState.Ok)
            }
        })
        o.LinphoneManager.create(core)
        attach(core)
    }

    fun isInitialized(): Boolean = getCore() != null

    /** Registers the SIP account username@domain with the engine as the account it calls from. */
    fun register(username: String, password: String, domain: String) {
        val core = getCore() ?: return
        if (username.isEmpty() || domain.isEmpty()) {
            AppLogger.info(TAG, "register: no user name or domain")
            return
        }
        val factory = Factory.instance()
        core.addAuthInfo(factory.createAuthInfo(username, null, password, null, null, domain))
        val config = core.createProxyConfig()
        config.identityAddress = factory.createAddress("sip:$username@$domain")
        config.setServerAddr("sip:$domain")
        config.enableRegister(true)
        core.defaultProxyConfig = config
        core.addProxyConfig(config)
    }

    /** Takes the SIP account of this user name off the engine (unregistering it first). */
    fun unregister(username: String) {
        val core = getCore() ?: return
        core.proxyConfigList.firstOrNull { it.identityAddress?.username == username }?.let { config ->
            config.edit()
            config.enableRegister(false)
            config.done()
            core.removeProxyConfig(config)
        }
    }

    @Synchronized
    fun startRinging() {
        if (isRingingListener.value == true) return
        val uri = RingtoneManager.getActualDefaultRingtoneUri(AppContextHolder.context, RingtoneManager.TYPE_RINGTONE)
        ringtone = uri?.let { RingtoneManager.getRingtone(AppContextHolder.context, it) }
        ringtone?.play()
        isRingingListener.onNext(true)
    }

    /** Tells the user of a VoIP error. */
    fun showError(error: VoipErrors) {
        android.widget.Toast.makeText(AppContextHolder.context, com.sysabex.bip.R.string.voip_generic_error,
            android.widget.Toast.LENGTH_LONG).show()
    }

    @JvmField
    val callListeners = java.util.concurrent.CopyOnWriteArraySet<CallListener>()

    /** Follows the engine's calls until [removeListener]. */
    fun register(listener: CallListener) {
        callListeners.add(listener)
    }

    fun removeListener(listener: CallListener) {
        callListeners.remove(listener)
    }

    /** The bluetooth headset of the call's audio. */
    val bluetoothManager by lazy { com.sysabex.bip.voip.call.viewmodel.BluetoothAudioManager(AppContextHolder.context) }

    /** The own camera sends video in the current call. */
    val isCameraEnabled: Boolean
        get() = getCore()?.currentCall?.currentParams?.videoDirection.let {
            it == org.linphone.core.MediaDirection.SendRecv || it == org.linphone.core.MediaDirection.SendOnly
        }

    fun isMicMuted(): Boolean = getCore()?.isMicEnabled == false

    fun isBluetoothConnected(): Boolean = bluetoothManager.isHeadsetAvailable()

    fun isBluetoothHeadsetAvailable(): Boolean = bluetoothManager.isHeadsetAvailable()

    fun isUsingBluetoothAudioRoute(): Boolean = audioManager?.isBluetoothScoOn == true

    /** The current call sends or receives video. */
    fun isVideoEnabled(): Boolean = getCore()?.currentCall?.currentParams?.isVideoEnabled == true

    private var proximityLock: android.os.PowerManager.WakeLock? = null

    /** While on, the screen goes off when the phone is held to the ear. */
    @Synchronized
    fun enableProximitySensing(enable: Boolean) {
        if (enable) {
            if (proximityLock == null) {
                val power = AppContextHolder.context.getSystemService(Context.POWER_SERVICE) as android.os.PowerManager
                if (!power.isWakeLockLevelSupported(android.os.PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) return
                proximityLock = power.newWakeLock(android.os.PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "bip:proximity")
                    .also { it.acquire() }
            }
        } else {
            proximityLock?.let { if (it.isHeld) it.release() }
            proximityLock = null
        }
    }

    /** Asks the other side to go to video: the current call is updated with video on. */
    fun hangUpHelper() {
        val core = getCore() ?: return
        val call = core.currentCall ?: return
        val params = core.createCallParams(call)
        params.isVideoEnabled = true
        call.update(params)
    }

    /** A video request the other side sent is dropped when the user has not answered it in time. */
    fun startVideoRequestTimer() {
        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
            val call = getCore()?.currentCall
            if (com.sysabex.bip.voip.call.CallManager.videoReqState == com.sysabex.bip.voip.call.enums.VideoReqState.USER &&
                call?.currentParams?.isVideoEnabled != true
            ) {
                com.sysabex.bip.voip.call.CallManager.videoReqState = com.sysabex.bip.voip.call.enums.VideoReqState.NO_VIDEO_REQ
            }
        }, VIDEO_REQUEST_TIMEOUT_MS)
    }

    @Synchronized
    fun stopRinging() {
        ringtone?.stop()
        ringtone = null
        if (isRingingListener.value == true) isRingingListener.onNext(false)
    }

    /** The engine's audio (or video) codecs; none while no engine runs. */
    /** True while the call's audio goes to the speaker. */
    fun isSpeakerEnabled(): Boolean = audioManager?.isSpeakerphoneOn == true

    fun getPayloadTypes(audio: Boolean): List<PayloadType> {
        val core = getCore() ?: return emptyList()
        return (if (audio) core.audioPayloadTypes else core.videoPayloadTypes).toList()
    }

    companion object {
        private const val TAG = "linphone_CoreProvider"
        private const val VIDEO_REQUEST_TIMEOUT_MS = 30_000L
        private val instance = CoreProvider()

        @JvmStatic
        fun currentCore(): Core? = getCore()

        @JvmStatic
        fun getInstance(): CoreProvider = instance.also { it.attach(getCore()) }

        /** The engine's core, or null while no call code has started one. */
        @JvmStatic
        fun getCore(): Core? = o.LinphoneManager.getCoreOrNull()

        /** True once the call code has started the engine's core. */
        @JvmStatic
        fun isInstantiated(): Boolean = getCore() != null

        /** The engine is there to be used (its core created). */
        @JvmStatic
        fun isReady(): Boolean = isInstantiated()

        /** The app's hold on the engine (getInstance). */
        @JvmStatic
        fun instance(): CoreProvider = getInstance()
    }
}
