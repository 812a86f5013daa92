package com.sysabex.bip.data

/** Phone numbers as the call screens show them. */
object PhoneNumberUtils {
    /** The title is a bare phone number (no contact name is known for it). */
    @JvmStatic
    fun isPhoneTitle(title: String?): Boolean =
        !title.isNullOrBlank() && android.telephony.PhoneNumberUtils.isGlobalPhoneNumber(title.replace(" ", ""))
}
