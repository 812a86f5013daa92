package o

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import com.sysabex.data.channel.NotificationChannelDataSource
import com.sysabex.data.channel.NotificationChannelType
import common.NotificationChannels
import java.util.concurrent.atomic.AtomicInteger

/** Finds the notification channel a chat's notification goes to, and reads its settings. */
class ChannelContext(context: Context) {

    @JvmField
    val appContext: Context = context.applicationContext

    @JvmField
    val notificationManager: Lazy<NotificationManager> = lazy { appContext.getSystemService(NotificationManager::class.java) }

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

    /**
     * Gives the chat its own channel under the settings' channel id: a copy of its kind's channel (sound, vibration,
     * importance), named for the chat, with the settings' flags applied (vibration, pop-up, content on the lock screen);
     * the row is kept (ChannelRepository).
     */
    fun createChannel(settings: ChannelSettings) {
        val manager = notificationManager.value
        val kind = manager.getNotificationChannel(NotificationChannels.getChannelId(appContext, settings.channelKey))
        val flags = settings.flags
        val importance = when {
            flags != -1 && flags and 2 != 0 -> NotificationManager.IMPORTANCE_HIGH
            flags != -1 -> NotificationManager.IMPORTANCE_DEFAULT
            else -> kind?.importance ?: NotificationManager.IMPORTANCE_DEFAULT
        }
        val name: CharSequence = settings.displayName ?: settings.label ?: kind?.name ?: settings.channelId
        val channel = NotificationChannel(settings.channelId, name, importance)
        if (kind != null) {
            channel.setSound(kind.sound, kind.audioAttributes)
            channel.enableVibration(kind.shouldVibrate())
        }
        if (flags != -1) {
            channel.enableVibration(flags and 1 != 0)
            channel.lockscreenVisibility =
                if (flags and 4 != 0) android.app.Notification.VISIBILITY_PUBLIC else android.app.Notification.VISIBILITY_SECRET
        }
        manager.createNotificationChannel(channel)
        settings.notificationChannelId = settings.channelId
        ChannelRepository.save(appContext, settings)
    }

    /**
     * A new sound for the channel. Android keeps a channel's sound once it is created, so the channel is replaced by a
     * copy with the sound under a new id, and the channel's row follows it.
     */
    fun bind(channelId: String, type: Int, sound: Uri?) {
        val manager = notificationManager.value
        val old = manager.getNotificationChannel(channelId) ?: return
        val newId = buildChannelId(type)
        val copy = NotificationChannel(newId, old.name, old.importance)
        copy.description = old.description
        copy.enableVibration(old.shouldVibrate())
        copy.lockscreenVisibility = old.lockscreenVisibility
        copy.setSound(sound, old.audioAttributes)
        manager.createNotificationChannel(copy)
        manager.deleteNotificationChannel(channelId)
        ChannelRepository.update(appContext, channelId, ContentValues().apply { put("channel_id", newId) })
    }

    companion object {
        private val sequence = AtomicInteger()

        /** The companion itself, as the sound step names it. */
        @JvmField
        val DEFAULT: Companion = this

        /** A new channel id for a chat's own channel of this kind (each replacement gets a new one). */
        fun buildChannelId(type: Int): String =
            NotificationChannels.channelId(type) + "_" + System.currentTimeMillis() + "_" + sequence.incrementAndGet()
    }
}
