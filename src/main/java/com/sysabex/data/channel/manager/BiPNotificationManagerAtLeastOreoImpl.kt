package com.sysabex.data.channel.manager

import android.content.Context

/** The notification manager of Android 8 and later; its compat manager comes from [context]. */
class BiPNotificationManagerAtLeastOreoImpl(val context: Context)
