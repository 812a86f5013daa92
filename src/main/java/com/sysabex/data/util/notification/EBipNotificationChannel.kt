package com.sysabex.data.util.notification

import android.net.Uri
import com.sysabex.data.channel.NotificationChannelType

/** A notification channel whose sound the user picks, with the sound picked last. */
enum class EBipNotificationChannel(val type: NotificationChannelType) {
    SMS_MESSAGES(NotificationChannelType.MMS_SMS_MESSAGE);

    @JvmField
    var soundUri: Uri? = null
}
