/*
 * Acts as a no-argument factory that looks up the telephony system service through the helper's
 * context.
 */
package com.sysabex.bip.voip.managers

import android.content.Context
import android.telephony.TelephonyManager
import com.sysabex.bip.voip.managers.base.helpers.gsm.GsmEventsReceiverHelper

internal class TelephonyManagerInitializer(private val helper: GsmEventsReceiverHelper) :
    () -> TelephonyManager {
    override fun invoke(): TelephonyManager {
        // The cast to a non-null type throws if the service lookup returns null.
        return helper.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }
}
