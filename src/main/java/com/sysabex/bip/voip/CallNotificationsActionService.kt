package com.sysabex.bip.voip

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.sysabex.bip.R
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.voip.call.CallManager
import com.sysabex.bip.voip.call.incoming.IncomingCallActivity
import com.sysabex.data.channel.NotificationChannelDataSource
import com.sysabex.data.channel.NotificationChannelType
import org.linphone.core.Call

/** Acts on the call notifications: the incoming call screen asks it to take the call notification down. */
class CallNotificationsActionService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        AppLogger.log("CallNotificationsActionService", "action: ${intent?.action}")
        if (intent?.action == ACTION_STOP_CALL_NOTIFICATION) cancelIncomingCall(this)
        stopSelf(startId)
        return START_NOT_STICKY
    }

    companion object {
        const val ACTION_STOP_CALL_NOTIFICATION = "action.stop.call.notification"

        /** The id the call notification is posted under. */
        const val CALL_NOTIFICATION_ID = 1001

        /**
         * Tells the user that the engine rings: who calls (the contact's name), with the incoming call screen on a tap or
         * full screen, and Answer (the screen, answering at once). Both ask the screen to take this notification down.
         */
        @JvmStatic
        fun showIncomingCall(context: Context, call: Call) {
            val name = call.remoteAddress?.username?.let { CallManager.getInstance().getCallInfo4(it, "CallNotifications").displayName }
            val video = call.remoteParams.isVideoEnabled
            fun screen(code: Int, answer: Boolean) = PendingIntent.getActivity(context, code,
                Intent(context, IncomingCallActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("extra.p2p.stop.call.notification.key", true)
                    .putExtra("extra.is.call.accepted.from.notification", answer),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val open = screen(1001, false)
            val notification = NotificationCompat.Builder(context, NotificationChannelDataSource(context).getChannelId(NotificationChannelType.MUTE))
                .setSmallIcon(NotificationActionService.getNotificationIcon())
                .setContentTitle(name)
                .setContentText(context.getString(if (video) R.string.incoming_call_video else R.string.incoming_call_audio))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setOngoing(true)
                .setContentIntent(open)
                .setFullScreenIntent(open, true)
                .addAction(0, context.getString(R.string.incoming_call_answer), screen(1002, true))
                .build()
            (context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager).notify(CALL_NOTIFICATION_ID, notification)
        }

        /** The engine's call no longer rings. */
        @JvmStatic
        fun cancelIncomingCall(context: Context) =
            (context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancel(CALL_NOTIFICATION_ID)
    }
}
