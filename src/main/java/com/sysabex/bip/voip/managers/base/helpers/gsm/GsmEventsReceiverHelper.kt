package com.sysabex.bip.voip.managers.base.helpers.gsm

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.sysabex.bip.logger.AppLogger
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** Follows the phone network's (GSM) call state and hands each change on to the app's GSM helpers. */
class GsmEventsReceiverHelper(val context: Context) {

    private val telephonyManager: TelephonyManager by lazy(EventsTelephonyManagerProvider(this))
    private val listener: GsmEventsPhoneStateListener by lazy(GsmEventsPhoneStateListenerFactory(this))
    private val states = PublishSubject.create<Int>()

    /** The phone call states (TelephonyManager.CALL_STATE_*), as they change. */
    val gsmCallStates: Observable<Int> get() = states

    /** Starts listening; the system tells call states only to an app that may read the phone state. */
    fun register() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            AppLogger.info("GsmEventsReceiverHelper", "register: no READ_PHONE_STATE, phone calls are not followed")
            return
        }
        @Suppress("DEPRECATION")
        telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE)
    }

    fun unregister() {
        @Suppress("DEPRECATION")
        telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE)
    }

    fun onGsmCallStateChanged(state: Int) {
        states.onNext(state)
    }
}

/** The system's call-state listener; hands each state to its helper. */
@Suppress("DEPRECATION")
class GsmEventsPhoneStateListener(private val helper: GsmEventsReceiverHelper) : PhoneStateListener() {
    @Deprecated("Deprecated in Java")
    override fun onCallStateChanged(state: Int, phoneNumber: String?) {
        helper.onGsmCallStateChanged(state)
    }
}
