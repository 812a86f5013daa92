package core

import android.content.Context
import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.voip.call.CallManager
import unnamed.ConnectivityChecker
import unnamed.OtpVerificationManager

/** Where a call's start steps (CallManager$1-$5) run: the context they start screens from. */
interface CallContext {
    fun getContext(): Context

    /** The same context, under the name the older steps call. */
    fun getCallContext(): Context = getContext()
}

/** The outgoing call start's steps (CallManager$2): start the call, or clean up when it is given up. */
abstract class OutgoingCallCallback {
    abstract fun startOutgoingCall()

    abstract fun cleanupCall()
}

/** The same two steps as a listener (CallManager$3). */
interface OutgoingCallListener {
    fun proceedWithCall()

    fun cleanupCall()
}

/** The line confirmation (OTP) a call to the phone network waits for, as the call start asks it. */
object CallFlags {
    @JvmStatic
    fun getInstance(): CallFlags = this

    private fun connected(): Boolean = ConnectivityChecker.getInstance().isConnected(AppContextHolder.context, true)

    @JvmStatic
    fun isOtpRequired(): Boolean = OtpVerificationManager.getInstance().isOtpRequired(connected())

    @JvmStatic
    fun isOtpVerified(): Boolean = OtpVerificationManager.getInstance().isOtpVerified(connected())

    /** The user's second number is confirmed with the same account session as the first. */
    @JvmStatic
    fun isSecondaryOtpRequired(): Boolean = isOtpRequired()

    @JvmStatic
    fun isSecondaryOtpVerified(): Boolean = isOtpVerified()

    @JvmStatic
    fun isOtpRequiredFor(secondary: Boolean): Boolean = if (secondary) isSecondaryOtpRequired() else isOtpRequired()

    @JvmStatic
    fun isOtpConfirmed(): Boolean = isOtpVerified()
}

/** The call in progress, as the call start checks it. */
object CallUtils {
    /** A call is in progress (the engine holds one). */
    @JvmStatic
    fun isAvailable(): Boolean = CallManager.isInCall()

    /** The type of the call set up last (a MessageType value). */
    @JvmStatic
    fun getStatus(): Int = CallManager.callType

    /** A call holds the audio (AudioCapability's check), so a push-to-talk message is not played now. */
    @JvmStatic
    fun isBusy(): Boolean = o.AudioCapability.isBusy()
}
