package com.sysabex.bip.notificationprompt

import com.sysabex.bip.R

/** The string ids the notification prompt's Compose screens read (the app's R ids under the names they use). */
object NotificationPromptResources {
    @JvmField val notification_go_to_settings = R.string.notification_go_to_settings
}
