package common

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.sysabex.bip.R

/** The message notification channels, one per chat kind (1 one-to-one, 2 group, 6 service, 7 channel, 10 ...). */
object NotificationChannels {

    @JvmStatic
    fun channelId(kind: Int): String = "bip_messages_$kind"

    /** The kind's channel id, the channel created when it is missing. */
    @JvmStatic
    fun getChannelId(context: Context, kind: Int): String {
        ensureChannel(context, null, kind)
        return channelId(kind)
    }

    /** Creates the kind's channel when it is missing; true when notifications of it may show. */
    @JvmStatic
    fun ensureChannel(context: Context, jid: String?, kind: Int): Boolean {
        val manager = context.getSystemService(NotificationManager::class.java)
        val id = channelId(kind)
        var channel = manager.getNotificationChannel(id)
        if (channel == null) {
            channel = NotificationChannel(id, context.getString(R.string.notification_channel_messages), NotificationManager.IMPORTANCE_HIGH)
            manager.createNotificationChannel(channel)
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled() &&
            channel.importance != NotificationManager.IMPORTANCE_NONE
    }
}
