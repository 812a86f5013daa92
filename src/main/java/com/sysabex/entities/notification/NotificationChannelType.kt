package com.sysabex.entities.notification

/** The notification channel kinds (com.sysabex.data.channel) under the package the Kotlin screens import. */
typealias NotificationChannelType = com.sysabex.data.channel.NotificationChannelType
