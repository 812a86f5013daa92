package com.sysabex.biputil

/** Device quirks the screens work around. */
object DeviceInfo {
    /**
     * The system add-contact screen must be opened with the app moved to the back (no result then). No device
     * known to this build needs it.
     */
    @JvmField
    val shouldMoveTaskToBack: Lazy<Boolean> = lazy { false }
}
