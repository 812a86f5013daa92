// Stand-in for the Obsalio SDK's push processor (the SDK is not served by any registry). A push is shown as a
// notification (its "title" and "message" data); a new push token is kept per sender id in the SDK's preferences
// (the SDK's backend registration is not part of this build).
package core

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.obsalio.ObsalioLogger

class MessageProcessor(private val logger: ObsalioLogger) {

    fun handleMessage(context: Context, from: String?, bundle: Bundle) {
        val title = bundle.getString("title")
        val message = bundle.getString("message")
        if (title == null && message == null) {
            logger.d("Push from $from has no title or message")
            return
        }
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Obsalio", NotificationManager.IMPORTANCE_DEFAULT))
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .build()
        manager.notify((from + title + message).hashCode(), notification)
    }

    fun registerToken(context: Context, senderId: String?, token: String) {
        logger.i("Push token registered for sender $senderId")
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString("push_token_" + (senderId ?: "default"), token).apply()
    }

    companion object {
        const val CHANNEL_ID = "obsalio_push"
        const val PREFS = "obsalio_sdk"
    }
}
