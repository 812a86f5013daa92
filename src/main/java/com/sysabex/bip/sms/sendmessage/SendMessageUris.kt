package com.sysabex.bip.sms.sendmessage

import android.net.Uri

/** The telephony provider's addresses the MMS steps use. */
object SendMessageUris {
    /** All messages, SMS and MMS, by conversation. */
    @JvmStatic
    val contentUri: Uri = Uri.parse("content://mms-sms/")
}
