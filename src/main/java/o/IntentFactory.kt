package o

import android.app.Activity
import android.content.Intent
import com.sysabex.bip.ui.main.BiPActivity

/** Intents to the app's screens. */
object IntentFactory {
    /** The main screen (the launcher activity). */
    @JvmStatic
    fun createMainIntent(activity: Activity): Intent = Intent(activity, BiPActivity::class.java)

    /** The system settings page of this app (its permissions). */
    @JvmStatic
    fun createAppSettingsIntent(context: android.content.Context): Intent =
        Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, android.net.Uri.fromParts("package", context.packageName, null))
}
