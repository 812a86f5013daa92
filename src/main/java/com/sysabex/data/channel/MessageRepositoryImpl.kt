package com.sysabex.data.channel

import android.content.Context

/** The notification channels under the name the follow-me location service takes them by (its channel manager). */
class MessageRepositoryImpl(context: Context) : NotificationChannelDataSource(context)
