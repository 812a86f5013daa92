package com.sysabex.voip

import android.content.Context
import android.media.AudioManager
import android.media.Ringtone
import android.media.RingtoneManager
import com.sysabex.bip.AppContextHolder
import io.reactivex.subjects.BehaviorSubject
import org.linphone.core.Call
import org.linphone.core.Core
import org.linphone.core.CoreListenerStub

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

    private var ringtone: Ringtone? = null
    private var listenedCore: Core? = null

    private val ringListener = object : CoreListenerStub() {
        override fun onCallStateChanged(core: Core, call: Call, state: Call.State, message: String?) {
            if (state == Call.State.IncomingReceived) startRinging() else stopRinging()
        }
    }

    /** Follows the engine's core, so an incoming call rings until it is answered, ended or silenced. */
    private fun attach(core: Core?) {
        if (core == null || core === listenedCore) return
        listenedCore?.removeListener(ringListener)
        listenedCore = core
        core.addListener(ringListener)
        if (core.currentCall?.state == Call.State.IncomingReceived) startRinging()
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
        android.widget.Toast.makeText(AppContextHolder.context, com.sysabex.bip.R.string.p12b_voip_generic_error,
            android.widget.Toast.LENGTH_LONG).show()
    }

    @Synchronized
    fun stopRinging() {
        ringtone?.stop()
        ringtone = null
        if (isRingingListener.value == true) isRingingListener.onNext(false)
    }

    companion object {
        private val instance = CoreProvider()

        @JvmStatic
        fun getInstance(): CoreProvider = instance.also { it.attach(getCore()) }

        /** The engine's core, or null while no call code has started one. */
        @JvmStatic
        fun getCore(): Core? = o.LinphoneManager.getCoreOrNull()
    }
}
