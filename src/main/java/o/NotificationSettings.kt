package o

/** A notification channel's settings; ENotificationChannel gives each channel its own, marked with the channel's id. */
class NotificationSettings {
    var channelId: Int = 0
}
