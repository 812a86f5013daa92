package com.sysabex.bip.voip.call

import android.view.View
import com.sysabex.biputil.ViewUtils
import freemarker.ext.jython.b

private var pendingMicHide: Runnable? = null

internal suspend fun VideoCallFragment.observeMicSelectedState(micSelected: Boolean) {
    // While the avatar is visible the icon is left in whatever state it already has.
    if (binding.callContactAvatar.visibility == View.VISIBLE) return

    val v = binding.muteOnVideoCaptureIcon
    if (micSelected) {
        // Only a hidden or hiding icon is shown again, so repeated true values leave it alone.
        val hidePending = pendingMicHide
        if (hidePending != null) {
            v.removeCallbacks(hidePending)
            pendingMicHide = null
        }
        if (hidePending != null || v.visibility != View.VISIBLE) {
            ViewUtils.setVisible(true, v)
            v.b(0f, 1f, 450).start()
        }
    } else {
        // Hide the icon once the fade-out has finished
        pendingMicHide?.let { v.removeCallbacks(it) }
        val hide = Runnable {
            pendingMicHide = null
            ViewUtils.setVisible(false, v)
        }
        pendingMicHide = hide
        v.postDelayed(hide, 450L)
        v.b(1f, 0f, 450).start()
    }
}
