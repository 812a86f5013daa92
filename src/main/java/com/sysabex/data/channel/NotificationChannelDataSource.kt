package com.sysabex.data.channel

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import java.util.Locale

/** The app's notification channels, one per [NotificationChannelType]; a channel is created the first time its id is asked for. */
class NotificationChannelDataSource(private val context: Context) {

    fun getChannelId(type: NotificationChannelType): String {
        val id = "bip_" + type.name.lowercase(Locale.ROOT)
        val manager = context.getSystemService(NotificationManager::class.java)
        if (manager.getNotificationChannel(id) == null) {
            val importance = when (type) {
                NotificationChannelType.MESSAGE, NotificationChannelType.CALL, NotificationChannelType.MMS_SMS_MESSAGE ->
                    NotificationManager.IMPORTANCE_HIGH
                else -> NotificationManager.IMPORTANCE_LOW
            }
            val name = type.name.lowercase(Locale.ROOT).replace('_', ' ').replaceFirstChar { it.titlecase(Locale.ROOT) }
            manager.createNotificationChannel(NotificationChannel(id, name, importance))
        }
        return id
    }
}
