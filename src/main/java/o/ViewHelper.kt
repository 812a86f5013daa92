package o

import android.view.View

/** Small view switches of the media pages. */
object ViewHelper {
    /** Enables or disables [view] (nothing without one). */
    @JvmStatic
    fun setEnabled(enabled: Boolean, view: View?) {
        view?.isEnabled = enabled
    }
}
