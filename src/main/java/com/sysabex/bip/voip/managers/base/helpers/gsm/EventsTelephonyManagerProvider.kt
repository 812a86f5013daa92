/*
 * Looks up a TelephonyManager from the helper's context on each call; if the lookup returns null,
 * the non-null cast throws.
 */
package com.sysabex.bip.voip.managers.base.helpers.gsm

import android.content.Context
import android.telephony.TelephonyManager

internal class EventsTelephonyManagerProvider(
    private val helper: GsmEventsReceiverHelper
) : () -> TelephonyManager {
    override fun invoke(): TelephonyManager = helper.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
}
