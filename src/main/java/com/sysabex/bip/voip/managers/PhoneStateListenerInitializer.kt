/*
 * Acts as a no-argument factory function that builds a GSM phone state listener bound to the given
 * receiver helper.
 */
package com.sysabex.bip.voip.managers

import com.sysabex.bip.voip.managers.base.helpers.gsm.GsmEventsReceiverHelper
import com.sysabex.bip.voip.managers.base.helpers.gsm.GsmEventsPhoneStateListener as GsmPhoneStateListener

internal class PhoneStateListenerInitializer(private val helper: GsmEventsReceiverHelper) :
    () -> GsmPhoneStateListener {
    override fun invoke(): GsmPhoneStateListener {
        // Each call builds a new listener rather than reusing one.
        return GsmPhoneStateListener(helper)
    }
}
