package com.sysabex.notification

import android.content.Context

/** The app's notification helper; its system notification manager is made on the helper's context. */
class BipNotificationManager(val context: Context)
