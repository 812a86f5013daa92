package com.sysabex.bip.data

/** Phone numbers as the call screens show them. */
object PhoneNumberUtils {
    /** The title is a bare phone number (no contact name is known for it). */
    @JvmStatic
    fun isPhoneTitle(title: String?): Boolean =
        !title.isNullOrBlank() && android.telephony.PhoneNumberUtils.isGlobalPhoneNumber(title.replace(" ", ""))

    /** The words and codes the call log keeps for a caller that hid its number. */
    private val ANONYMOUS = setOf("anonymous", "unknown", "private", "restricted", "-1", "-2", "-3")

    /** Whether the caller hid its number. */
    @JvmStatic
    fun isAnonymous(number: String?): Boolean = number != null && number.trim().lowercase() in ANONYMOUS

    @JvmStatic
    fun isAnonymousNumber(number: String?): Boolean = isAnonymous(number)

    /** The name to show for a contact of the address book: its alias as synced from there (the device's name for it), or "". */
    @JvmStatic
    fun getDisplayName(context: android.content.Context, alias: String?): String = alias.orEmpty()
}
