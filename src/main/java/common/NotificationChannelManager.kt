package common

import android.content.Context
import android.media.AudioAttributes
import com.sysabex.bip.AppContextHolder
import com.sysabex.data.channel.NotificationChannelDataSource
import com.sysabex.data.util.notification.EBipNotificationChannel

/** Changes a channel's sound: the channel is replaced by one with the channel's soundUri (a channel's sound is fixed once made). */
class NotificationChannelManager(private val context: Context) {

    fun updateChannel(channelId: String, channel: EBipNotificationChannel) {
        if (getChannelId(channel) != channelId) return
        NotificationChannelDataSource(context).updateChannel(channel.type, null) {
            it.setSound(channel.soundUri, AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build())
        }
    }

    companion object {
        @JvmStatic
        fun getChannelId(channel: EBipNotificationChannel): String =
            NotificationChannelDataSource(AppContextHolder.context).getChannelId(channel.type)
    }
}
