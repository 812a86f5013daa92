package com.sysabex.bip.voip.conference

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * The group-call counterpart of CallNotificationsActionService: it runs while an incoming group call's notification is
 * up, and that notification rings, so the incoming group-call screen (IncomingConfAudioVM) does not ring as well.
 * Nothing in the build starts it (the push side that announces group calls is out of the build).
 */
class ConferenceNotificationsActionService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        stopSelf(startId)
        return START_NOT_STICKY
    }
}
