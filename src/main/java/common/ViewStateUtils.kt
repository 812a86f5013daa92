package common

import android.view.View

/** The grouped media grid's cell states: a starred broadcast item marks its icons and moves its star clear of them. */
object ViewStateUtils {
    /** The delivery icon's activated state. */
    @JvmStatic
    fun setActiveState(view: View, active: Boolean) {
        view.isActivated = active
    }

    /** The star's side padding: [start] and [end] while [shifted], none otherwise. */
    @JvmStatic
    fun setStarPadding(view: View, start: Int, end: Int, shifted: Boolean) {
        if (shifted) view.setPaddingRelative(start, view.paddingTop, end, view.paddingBottom)
        else view.setPaddingRelative(0, view.paddingTop, 0, view.paddingBottom)
    }

    /** The broadcast icon's activated state. */
    @JvmStatic
    fun setBroadcastState(view: View, active: Boolean) {
        view.isActivated = active
    }

    /** A cell shows no view-count icon (the count text says it). */
    @JvmStatic
    fun hideViewCountIcon(view: View) {
        view.visibility = View.GONE
    }
}
