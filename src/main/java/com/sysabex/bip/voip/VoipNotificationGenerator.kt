package com.sysabex.bip.voip

import android.app.Notification
import android.content.Context
import javax.inject.Provider

/** What the voip side's notifications are built from (IncomingCallNotificationBuilder): the channels and the background call. */
class VoipNotificationGenerator(
    val context: Context,
    val notificationChannelRepository: Provider<*>,
    val bgIncomingCallManager: Provider<*>,
)

/** A built notification with the id it is posted under; [fullScreen]: shown over the lock screen. */
data class IncomingCallNotification(val id: Int, val notification: Notification, val fullScreen: Boolean)
