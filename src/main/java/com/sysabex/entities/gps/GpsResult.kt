package com.sysabex.entities.gps

/**
 * Sealed, so a when over GpsResult can be exhaustive across its four outcomes.
 */
sealed class GpsResult {

    object SettingsChangeUnavailable : GpsResult()
    data class Error(val throwable: Throwable) : GpsResult()
    object Success : GpsResult()

    /**
     * display the dialog providing the Pending Intent.
     * @param pendingIntentWrapper wrapper around the pending intent used to show the dialog
     */
    data class ShowEnableGpsDialog(val pendingIntentWrapper: PendingIntentWrapper) : GpsResult()
}
