/*
 * Turns a phone number entry into a number-to-label pair, using an empty string for a null label;
 * the companion holds one shared instance.
 */
package com.sysabex.bip.voip.managers.outgoing

import io.reactivex.functions.Function
import o.PhoneNumberEntry

internal class NumberPairMapper : Function<PhoneNumberEntry, Pair<String, String>> {

    @Throws(Exception::class)
    override fun apply(t: PhoneNumberEntry): Pair<String, String> {
        return t.number to t.label.orEmpty()
    }

    companion object {
        val instance = NumberPairMapper()
    }
}
