package com.sysabex.bip.notificationprompt

import com.sysabex.bip.R

/** The drawable ids the notification prompt's Compose screens paint (the app's R ids under the names they use). */
object IconRes {
    @JvmField val ic_close_12dp = R.drawable.ic_close_12dp
    @JvmField val ic_settings_notifications = R.drawable.ic_settings_notifications
    @JvmField val ic_settings_chat = R.drawable.ic_settings_chat
    @JvmField val ic_profile_invite_friends = R.drawable.ic_profile_invite_friends
    @JvmField val ic_profile_settings = R.drawable.ic_profile_settings
}
