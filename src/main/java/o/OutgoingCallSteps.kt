package o

import android.content.Context

/** An outgoing call asked for a phone number (the outgoing setup's request chain). */
data class OutgoingCallRequest(val msisdn: String)

/** One phone number of a contact with its label (home, mobile ...; null when it has none). */
data class PhoneNumberEntry(val number: String, val label: String?)

/** Contact lookups by phone number. */
object ContactUtils {
    /** The name of the contact with this number (its alias); null when the number is no known contact's. */
    @JvmStatic
    fun getNameWithNumber(context: Context, number: String): String? =
        ContactRepository.findByNumber(context, number, null)?.alias?.takeIf { it.isNotBlank() }
}
