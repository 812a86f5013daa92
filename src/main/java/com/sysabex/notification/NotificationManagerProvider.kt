/*
 * Supplies a NotificationManagerCompat, created on each call from the context of the given
 * BipNotificationManager.
 */
package com.sysabex.notification

import androidx.core.app.NotificationManagerCompat

internal class NotificationManagerProvider(
    private val helper: BipNotificationManager
) : () -> NotificationManagerCompat {
    override fun invoke(): NotificationManagerCompat {
        return NotificationManagerCompat.from(helper.context)
    }
}
