package common

import android.app.Activity
import android.content.Context

/** Whether a context may still start work on its views (image loads). */
object ContextUtils {
    /**
     * An activity is alive until it finishes or is destroyed; with [strict] a finishing one counts as gone. Other
     * contexts (the application) are always alive.
     */
    @JvmStatic
    fun isAlive(context: Context?, strict: Boolean): Boolean {
        if (context == null) return false
        val activity = context as? Activity ?: return true
        return !activity.isDestroyed && !(strict && activity.isFinishing)
    }
}
