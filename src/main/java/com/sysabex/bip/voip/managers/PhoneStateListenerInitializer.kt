package com.sysabex.bip.voip.managers

/**
 * Every invoke builds a fresh listener sharing the same helper.
 */
internal class PhoneStateListenerInitializer(private val helper: GsmEventsReceiverHelper) :
    () -> GsmPhoneStateListener {
    override fun invoke(): GsmPhoneStateListener {
        return GsmPhoneStateListener(helper)
    }
}
