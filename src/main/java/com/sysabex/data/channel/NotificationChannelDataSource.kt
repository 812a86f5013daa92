package com.sysabex.data.channel

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import java.util.Locale

/**
 * The app's notification channels, one per [NotificationChannelType]; a channel is created the first time its id is asked for.
 * A chat may have its own channel of a type (its notification settings screen's "custom" choice). Android keeps a channel's
 * sound, vibration and importance once it is created, so a changed channel is replaced by a copy under a new id; the id each
 * type and chat uses now is kept in the `notification_channel_ids` preferences.
 */
open class NotificationChannelDataSource(private val context: Context) {

    private val manager get() = context.getSystemService(NotificationManager::class.java)
    private val currentIds get() = context.getSharedPreferences("notification_channel_ids", Context.MODE_PRIVATE)

    fun getChannelId(type: NotificationChannelType): String {
        val id = currentIds.getString(type.name, null) ?: ("bip_" + type.name.lowercase(Locale.ROOT))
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

    /** The chat's own channel of this type; null when the chat uses the type's channel. */
    fun getChatChannelId(type: NotificationChannelType, jid: String): String? =
        currentIds.getString(chatKey(type, jid), null)?.takeIf { manager.getNotificationChannel(it) != null }

    /** The channel a chat's (or, without a jid, the type's) notifications go to. */
    fun getChannel(type: NotificationChannelType, jid: String?): NotificationChannel =
        manager.getNotificationChannel(jid?.let { getChatChannelId(type, it) } ?: getChannelId(type))

    /** Gives the chat its own channel, named after it and starting as a copy of the type's; or drops it. */
    fun setChatChannel(type: NotificationChannelType, jid: String, name: String, own: Boolean) {
        getChatChannelId(type, jid)?.let { manager.deleteNotificationChannel(it) }
        if (own) replace(chatKey(type, jid), getChannel(type, null), name) {} else currentIds.edit().remove(chatKey(type, jid)).apply()
    }

    /** Changes the channel the chat (its own one) or the type uses. */
    fun updateChannel(type: NotificationChannelType, jid: String?, change: (NotificationChannel) -> Unit) {
        val own = jid?.let { getChatChannelId(type, it) }
        val old = getChannel(type, jid)
        manager.deleteNotificationChannel(old.id)
        replace(if (own != null) chatKey(type, jid) else type.name, old, old.name, change)
    }

    private fun replace(key: String, from: NotificationChannel, name: CharSequence, change: (NotificationChannel) -> Unit) {
        val version = currentIds.getInt("$key#", 0) + 1
        val copy = NotificationChannel("bip_" + key.lowercase(Locale.ROOT).replace(':', '_') + "_" + version, name, from.importance)
        copy.setSound(from.sound, from.audioAttributes)
        copy.enableVibration(from.shouldVibrate())
        copy.lockscreenVisibility = from.lockscreenVisibility
        change(copy)
        manager.createNotificationChannel(copy)
        currentIds.edit().putString(key, copy.id).putInt("$key#", version).apply()
    }

    private fun chatKey(type: NotificationChannelType, jid: String?) = type.name + ":" + jid
}
