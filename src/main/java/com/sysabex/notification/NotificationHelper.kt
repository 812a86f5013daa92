package com.sysabex.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context

/** Posts the app's notifications. */
class NotificationHelper(private val context: Context) {
    /** Posts [notification] under [tag] and [id]; a later one with the same tag and id replaces it. */
    fun show(tag: String?, id: Int, notification: Notification) {
        context.getSystemService(NotificationManager::class.java).notify(tag, id, notification)
    }
}
