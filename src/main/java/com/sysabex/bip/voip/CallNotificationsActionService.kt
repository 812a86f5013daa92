package com.sysabex.bip.voip

import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.sysabex.bip.logger.AppLogger

/** Acts on the call notifications: the incoming call screen asks it to take the call notification down. */
class CallNotificationsActionService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        AppLogger.log("CallNotificationsActionService", "action: ${intent?.action}")
        if (intent?.action == ACTION_STOP_CALL_NOTIFICATION) {
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancel(CALL_NOTIFICATION_ID)
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    companion object {
        const val ACTION_STOP_CALL_NOTIFICATION = "action.stop.call.notification"

        /** The id the call notification is posted under. */
        const val CALL_NOTIFICATION_ID = 1001
    }
}
