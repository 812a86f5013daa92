package com.sysabex.bip.sms.push

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.sysabex.data.channel.NotificationChannelDataSource
import com.sysabex.data.channel.NotificationChannelType

/** Tells the user of an incoming MMS on the SMS channel: the sender's name, the subject; one per conversation. */
object SmsPushNotifier {
    @JvmStatic
    fun showNotification(context: Context, sender: String?, subject: String?, threadId: Long) {
        // the thread open on screen shows the message itself
        if (threadId == SmsPushHelper.activeThreadId) return
        val channelId = NotificationChannelDataSource(context).getChannelId(NotificationChannelType.MMS_SMS_MESSAGE)
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(sender)
            .setContentText(subject)
            .setAutoCancel(true)
            .build()
        context.getSystemService(NotificationManager::class.java).notify(threadId.toInt(), notification)
    }
}
