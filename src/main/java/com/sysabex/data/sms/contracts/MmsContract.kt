package com.sysabex.data.sms.contracts

import android.net.Uri
import android.provider.Telephony

/** The phone's MMS store (the system telephony provider) that the MMS DAO deletes from. */
object MmsContract {
    /** One MMS message a row. */
    val contentUri: Uri = Telephony.Mms.CONTENT_URI

    /** The SMS/MMS conversation threads. */
    val conversationsUri: Uri = Telephony.MmsSms.CONTENT_CONVERSATIONS_URI
}
