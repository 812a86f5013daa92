package o

import android.net.Uri

/**
 * A notification channel's settings; ENotificationChannel gives each channel its own, marked with the channel's id.
 * The older per-chat settings page keeps a chat's or kind's row in it (ChannelRepository): whether the chat has its own
 * channel (enabled), the Android channel it posts on, its sound, flags (-1 none; bit 1 vibration, bit 2 pop-up, bit 4
 * content on the lock screen) and, for a contact, the call sound.
 */
open class NotificationSettings {
    var channelId: Int = 0

    @JvmField var enabled: Boolean = false
    @JvmField var notificationChannelId: String = ""
    @JvmField var soundUri: Uri? = null
    @JvmField var flags: Int = -1
    @JvmField var callSound: String? = null
    @JvmField var secondaryId: String? = null
    @JvmField var label: String? = null
}
