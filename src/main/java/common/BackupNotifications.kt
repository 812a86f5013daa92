package common

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** The notification a running backup shows. */
object BackupNotifications {
    const val NOTIFICATION_ID = 0x0bac

    /** Takes the running backup's notification down (the flag and mask are the Kotlin default-argument form the caller uses). */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun cancel(context: Context, keep: Boolean, mask: Int) {
        NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID)
    }
}
