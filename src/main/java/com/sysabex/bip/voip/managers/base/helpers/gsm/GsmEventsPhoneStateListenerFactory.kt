/*
 * Builds a new GsmEventsPhoneStateListener bound to the helper on each invocation instead of
 * sharing one instance.
 */
package com.sysabex.bip.voip.managers.base.helpers.gsm

internal class GsmEventsPhoneStateListenerFactory(
    private val helper: GsmEventsReceiverHelper
): () -> GsmEventsPhoneStateListener {
    override fun invoke(): GsmEventsPhoneStateListener = GsmEventsPhoneStateListener(helper)
}
