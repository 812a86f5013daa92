package o

import android.app.NotificationManager
import android.content.Context
import com.sysabex.data.channel.NotificationChannelDataSource
import com.sysabex.data.channel.NotificationChannelType
import common.NotificationChannels

/** Finds the notification channel a chat's notification goes to, and reads its settings. */
class ChannelContext(context: Context) {

    val appContext: Context = context.applicationContext

    /** The settings of the chat's own message channel, else of the channel for this kind of chat (created when missing). */
    fun getChannelSettings(jid: String?, type: Int): ChannelSettings {
        NotificationChannels.ensureChannel(appContext, jid, type)
        val settings = ChannelSettings()
        settings.channelId = jid?.let { NotificationChannelDataSource(appContext).getChatChannelId(NotificationChannelType.MESSAGE, it) }
            ?: NotificationChannels.channelId(type)
        settings.channel = settings.channelId
        val channel = appContext.getSystemService(NotificationManager::class.java).getNotificationChannel(settings.channelId)
        if (channel != null) {
            var flags = 0
            if (channel.importance >= NotificationManager.IMPORTANCE_DEFAULT) flags = flags or 1
            if (channel.importance >= NotificationManager.IMPORTANCE_HIGH) flags = flags or 2
            settings.flags = flags
            settings.soundUri = channel.sound
        }
        return settings
    }

    fun resolveSettings(jid: String?, type: Int): ChannelSettings = getChannelSettings(jid, type)
}
