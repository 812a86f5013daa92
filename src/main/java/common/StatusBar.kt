package common

import android.app.Activity

/** Height in pixels of the status bar above the activity's window. */
fun statusBarHeight(activity: Activity): Int {
    val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
}
