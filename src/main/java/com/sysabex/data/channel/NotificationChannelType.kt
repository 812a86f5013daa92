package com.sysabex.data.channel

/** The kinds of notification channel the app posts on; the channel manager maps each to its channel id. */
enum class NotificationChannelType {
    UNKNOWN,
    MESSAGE,
    CALL,
    MUTE,
    MMS_SMS_MESSAGE,
    CONNECTION,
    TUNNEL,
    OTHER,
}
