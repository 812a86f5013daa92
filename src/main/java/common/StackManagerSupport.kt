package common

import android.content.Context
import org.linphone.core.ErrorInfo
import org.linphone.core.Reason

/** What the SIP stack (com.sysabex.voip.StackManager) hands its events on to; it calls nothing on it. */
class EventHandler

/** Whether a phone-network call of the user is going on (the SIP stack routes call type 34 by it). */
interface CallStateListener {
    fun isActive(): Boolean
}

/** Why the app ends a call, with the SIP reason the engine sends for it. */
enum class CallAction(@JvmField val reason: Reason) {
    HANG_UP(Reason.None)
}

/** Kinds of network connection the engine is told of, and the error a call ended by the app carries. */
class ConnectivityType {
    enum class Kind { NONE }

    companion object {
        @JvmStatic
        fun toErrorInfo(action: CallAction): ErrorInfo = ErrorInfo(action.reason)
    }
}

/** A call listener that also hears the DTMF digits the other side sends. */
interface DtmfListener {
    fun onDtmfReceived(dtmf: Int)
}

/** Build-time switches (unset: off). */
object BuildFlags {
    /** The user's codec choices in the settings are applied to the engine. */
    @JvmField
    var codecPreferencesEnabled: Boolean? = null
}

/** The version of the app. */
object AppInfo {
    @JvmStatic
    fun getVersion(): String {
        val context = com.sysabex.bip.AppContextHolder.context
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}

/** Audio gains tuned for one device model. */
class DeviceProfile(
    @JvmField val manufacturer: String,
    @JvmField val model: String,
    @JvmField val playbackGainDb: Float,
    @JvmField val altPlaybackGainDb: Float,
    @JvmField val micGainDb: Float,
    @JvmField val videoPlaybackGainDb: Float,
)

/** The device audio profiles the server's configuration gives; none is in this tree, so no device has one. */
class DeviceSettingsRepository private constructor() {
    fun getDeviceProfile(context: Context): DeviceProfile? = null

    companion object {
        private val instance = DeviceSettingsRepository()

        @JvmStatic
        fun getInstance(): DeviceSettingsRepository = instance
    }
}
