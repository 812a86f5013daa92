package com.sysabex.biputil

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.sysabex.bip.logger.AppLogger

/** Android 12 (S) or later: Bluetooth needs its runtime permissions. */
fun isAndroid12OrLater(): Boolean = ViewUtils.isAndroid12OrLater()

/** Shows ([visible]) or hides (gone) each view. */
fun setVisible(visible: Boolean, vararg views: View?) = ViewUtils.setVisible(visible, *views)

/** Starts the service (in the foreground where the service itself asks for it); [from] names the caller in the log. */
fun Context.startServiceCompat(intent: Intent, from: String) {
    AppLogger.info("ServiceCompat", "start ${intent.component?.className} from $from")
    ContextCompat.startForegroundService(this, intent)
}

/** Stops the service of [serviceClass]; [from] names the caller in the log. */
fun Context.stopServiceCompat(serviceClass: Class<*>, from: String) {
    AppLogger.info("ServiceCompat", "stop ${serviceClass.name} from $from")
    stopService(Intent(this, serviceClass))
}
