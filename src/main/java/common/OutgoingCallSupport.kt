package common

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.location.LocationManager
import android.telephony.PhoneNumberUtils
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.google.common.base.Stopwatch
import com.sysabex.bip.R
import com.sysabex.bip.voip.call.BipCall
import com.sysabex.bip.voip.call.CallManager
import com.sysabex.bip.voip.managers.outgoing.helpers.CallPreconditionException
import com.sysabex.bip.voip.managers.outgoing.helpers.OutgoingCallPermissionsException
import com.sysabex.bip.voip.managers.outgoing.helpers.precallui.ChargingApp2NwDialogException
import com.sysabex.bip.voip.managers.outgoing.helpers.precallui.ChargingDialogType
import com.sysabex.bip.voip.managers.outgoing.helpers.precallui.InternationalDialogException
import com.sysabex.bip.voip.managers.outgoing.helpers.preconditions.location.CallWithLocationPreconditionException
import com.sysabex.bip.voip.managers.outgoing.helpers.preconditions.location.LocationPermissionDeniedErrorMapper
import com.sysabex.biputil.network.NetworkUtils
import com.sysabex.data.util.JidUtils
import com.sysabex.entities.sql.MessageType
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import org.linphone.core.RegistrationState
import java.util.concurrent.TimeUnit

/** The outgoing-call code's log, over android.util.Log. */
object BipLog {
    @JvmStatic fun info(tag: String, message: String) { Log.i(tag, message) }
    @JvmStatic fun warning(tag: String, message: String) { Log.w(tag, message) }
    @JvmStatic fun error(tag: String, message: String) { Log.e(tag, message) }
    @JvmStatic fun exception(tag: String, message: String, error: Throwable) { Log.e(tag, message, error) }
}

/** A call being set up in the foreground: the call asked for, the screen it was asked from and the name to show. */
data class FgOutgoingCall(val bipCall: BipCall, val permissionProvider: ProviderInterface, val displayName: String) {
    companion object {
        @JvmStatic
        fun create(bipCall: BipCall, providerInterface: ProviderInterface) =
            FgOutgoingCall(bipCall, providerInterface, bipCall.alias ?: JidUtils.getPhoneNumber(bipCall.destination) ?: "")
    }
}

private fun FgOutgoingCall.number(): String = JidUtils.getPhoneNumber(bipCall.destination) ?: bipCall.destination ?: ""

/** Asks the user on the call's screen; the call goes on with "Call" and stops with [onCancel]'s error otherwise. */
private fun FgOutgoingCall.confirm(message: String, onCancel: () -> Throwable): Completable = Completable.create { emitter ->
    AlertDialog.Builder(permissionProvider.activity).setMessage(message)
        .setPositiveButton(R.string.call_continue) { _, _ -> emitter.onComplete() }
        .setNegativeButton(R.string.call_cancel) { _, _ -> emitter.tryOnError(onCancel()) }
        .setOnCancelListener { emitter.tryOnError(onCancel()) }
        .show()
}

/** What must hold before a call is set up: a number to call, a connection, no other call going on. */
class CallPreconditions(private val context: Context) {
    /** A call to the phone network needs a dialable number. */
    fun checkApp2NwPreconditions(call: FgOutgoingCall): Completable = Completable.fromAction {
        if (call.bipCall.callType == MessageType.BIP_OUT_CALL.value && !PhoneNumberUtils.isGlobalPhoneNumber(call.number())) {
            throw CallPreconditionException(context.getString(R.string.call_invalid_number),
                "not a phone number: ${call.number()}", 1)
        }
    }

    fun checkCallPreconditions(call: FgOutgoingCall): Completable = Completable.fromAction {
        val failure = when {
            call.bipCall.destination.isNullOrEmpty() -> R.string.call_invalid_number to "empty destination"
            !NetworkUtils.isNetworkAvailable(context) -> R.string.call_no_connection to "no network"
            CallManager.isInCall() -> R.string.call_in_progress to "another call is in progress"
            else -> null
        }
        failure?.let { (text, log) -> throw CallPreconditionException(context.getString(text), log, 1) }
    }
}

/** A call that carries the caller's location (it has one set) needs location on and the location permission. */
class CallWithLocationPreconditions(val context: Context) {
    /** The context its steps read (AskLocationPermissionError's name for it). */
    val appContext: Context get() = context

    fun checkPreconditions(call: FgOutgoingCall): Completable = Completable.fromAction {
        if (call.bipCall.latitude == 0.0 && call.bipCall.longitude == 0.0) return@fromAction
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            throw CallWithLocationPreconditionException(context.getString(R.string.call_gps_off), "GPS is off",
                CallWithLocationPreconditionException.ERROR_GPS_DISABLED)
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != 0) {
            throw SecurityException("ACCESS_FINE_LOCATION")
        }
    }.onErrorResumeNext { error ->
        // A location permission that is not held is told to the user (LocationPermissionDeniedErrorMapper).
        if (error is SecurityException) LocationPermissionDeniedErrorMapper(this).invoke(error) else Completable.error(error)
    }
}

/** A call to the phone network is charged: the user confirms it first. */
class App2NwChargingDialogsHelper(private val context: Context) {
    fun checkChargingDialogs(call: FgOutgoingCall): Single<ChargingDialogType> = Single.fromCallable {
        if (call.bipCall.callType == MessageType.BIP_OUT_CALL.value) ChargingDialogType.BIP_OUT_CHARGING else ChargingDialogType.NO_DIALOG
    }

    fun handleChargingDialog(type: ChargingDialogType, call: FgOutgoingCall): Completable =
        if (type == ChargingDialogType.NO_DIALOG) Completable.complete()
        else call.confirm(context.getString(R.string.call_charging)) {
            ChargingApp2NwDialogException(messageForLog = "user declined the charging dialog $type")
        }

    companion object {
        @JvmStatic
        fun isChargingDialogsError(error: Throwable): Boolean = error is ChargingApp2NwDialogException
    }
}

/** A call to a number outside the country (dialled with + or 00) over the phone network: the user confirms it first. */
class InternationalDialogHelper(private val context: Context) {
    fun checkInternationalCall(call: FgOutgoingCall): Single<Boolean> = Single.fromCallable {
        call.bipCall.callType == MessageType.BIP_OUT_CALL.value && call.number().isInternational()
    }

    fun handleInternationalDialog(hasDialog: Boolean, call: FgOutgoingCall): Completable =
        if (!hasDialog) Completable.complete()
        else call.confirm(context.getString(R.string.call_international)) {
            InternationalDialogException(messageForLog = "user declined the international call")
        }
}

private fun String.isInternational() = startsWith("+") || startsWith("00")

/** The check of a phone-network (GSM) call abroad: nothing in the tree shows what it holds, so every call passes (logged). */
class InternationalGsmCallHelper {
    fun checkInternationalGsmCall(call: FgOutgoingCall): Completable = Completable.fromAction {
        BipLog.info("InternationalGsmCallHelper", "type ${call.bipCall.callType}, international ${call.number().isInternational()}")
    }
}

/** The microphone (and the camera for a video call) must be granted before the call is set up. */
class CallPermissions {
    /** The permissions asked for the call being set up and not answered yet. */
    val requestState: MutableSet<String> = LinkedHashSet()

    fun checkPermissions(call: FgOutgoingCall): Completable = Completable.create { emitter ->
        val video = call.bipCall.callType == MessageType.BIP_VIDEO_CALL.value || call.bipCall.callType == 29
        val permissions = if (video) arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        else arrayOf(Manifest.permission.RECORD_AUDIO)
        requestState.addAll(permissions)
        PermissionRequester.request(call.permissionProvider.activity, permissions, object : PermissionCallback {
            override fun onGranted() {
                requestState.clear()
                emitter.onComplete()
            }

            override fun onDenied() {
                requestState.clear()
                emitter.tryOnError(OutgoingCallPermissionsException("user denied ${permissions.joinToString()}"))
            }
        })
    }
}

/** The step of the call set-up that would show a connecting screen; the in-call screen opens once the call is set up (CallManager's start callback), so this step logs. */
class ConnectingUiHelper {
    fun checkForConnectingUi(call: FgOutgoingCall): Completable =
        Completable.fromAction { BipLog.info("ConnectingUiHelper", "connecting ${call.displayName}") }
}

object VoipCallHelper {
    /** Ok once the engine is registered with the SIP server; fails after [timeoutSeconds]. */
    @JvmStatic
    fun listenRegistrationState(timeoutSeconds: Long, tag: String, callType: Int): Observable<RegistrationState> =
        Observable.interval(0, 100, TimeUnit.MILLISECONDS)
            .filter { o.LinphoneManager.isInstanceAvailable() && o.LinphoneManager.getInstance().isRegistered() }
            .take(1)
            .map { RegistrationState.Ok }
            .timeout(timeoutSeconds, TimeUnit.SECONDS)
            .doOnSubscribe { BipLog.info(tag, "waiting for registration, call type $callType") }

    @JvmStatic
    fun onVideoCallV2PermissionsDenied(activity: Activity) {
        Toast.makeText(activity, R.string.call_camera_permission, Toast.LENGTH_LONG).show()
    }
}

object CallDialogs {
    @JvmStatic
    fun showBarringServiceAlert(activity: Activity, destination: String?) {
        AlertDialog.Builder(activity)
            .setMessage(activity.getString(R.string.call_barred, JidUtils.getPhoneNumber(destination) ?: destination))
            .setPositiveButton(android.R.string.ok, null).show()
    }
}

object AlertDialogFactory {
    /** An alert with the message and OK; [alertId] names the alert in the log. */
    @JvmStatic
    fun createAlert(context: Context, alertId: Int, message: String): Dialog {
        BipLog.info("AlertDialogFactory", "alert $alertId")
        return AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).create()
    }
}

object WarningDialogs {
    @JvmStatic
    fun showWarning(activity: Activity, message: String) {
        AlertDialog.Builder(activity).setTitle(R.string.call_warning).setMessage(message)
            .setPositiveButton(android.R.string.ok, null).show()
    }
}

object StopwatchUtils {
    @JvmStatic fun createStarted(): Stopwatch = Stopwatch.createStarted()
    @JvmStatic fun elapsed(stopwatch: Stopwatch, unit: TimeUnit): Long = stopwatch.elapsed(unit)
}

/** Colours of the app's theme for drawables built in code. */
class StyleResolver(val context: Context) {
    fun resolveColor(colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}
