package com.sysabex.bip.notificationprompt

import com.sysabex.bip.R

/** The string ids the notification prompt's Compose screens read (the app's R ids under the names they use). */
object NotificationPromptResources {
    @JvmField val notification_go_to_settings = R.string.notification_go_to_settings
    @JvmField val callEndedCloseBtnDesc = R.string.callEndedCloseBtnDesc
    @JvmField val settingsNotificationsText = R.string.settingsNotificationsText
    @JvmField val notifications_turn_on = R.string.notifications_turn_on
    @JvmField val notifications_info = R.string.notifications_info
    @JvmField val notifications_messages = R.string.notifications_messages
    @JvmField val notifications_groups_channels = R.string.notifications_groups_channels
    @JvmField val notifications_setting = R.string.notifications_setting
    @JvmField val app_name = R.string.app_name
}
