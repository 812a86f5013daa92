package o

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.sysabex.bip.R
import com.sysabex.bip.voip.NotificationActionService
import com.sysabex.data.channel.NotificationChannelDataSource
import com.sysabex.data.channel.NotificationChannelType

/** A phone-network call rings on the device ([number]: the caller, when the system gives it). */
class PhoneRingingEvent(@JvmField val number: String?)

/** Tells the user of a phone-network call that rang and was not taken. */
class MissedCallNotifier {
    fun notifyMissedCall(context: Context, number: String) {
        val notification = NotificationCompat.Builder(context, NotificationChannelDataSource(context).getChannelId(NotificationChannelType.CALL))
            .setSmallIcon(NotificationActionService.getNotificationIcon())
            .setContentTitle(context.getString(R.string.missed_phone_call))
            .setContentText(number)
            .setAutoCancel(true)
            .build()
        runCatching { NotificationManagerCompat.from(context).notify(number.hashCode(), notification) }
    }
}
