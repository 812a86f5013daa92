/*
 * Builds a NotificationManagerCompat from the owner's context on each call, so nothing is kept
 * between calls.
 */
package com.sysabex.data.channel.manager

import androidx.core.app.NotificationManagerCompat

private class NotificationManagerProvider(
    private val owner: BiPNotificationManagerAtLeastOreoImpl,
) : () -> NotificationManagerCompat {
    override fun invoke(): NotificationManagerCompat = NotificationManagerCompat.from(owner.context)
}
