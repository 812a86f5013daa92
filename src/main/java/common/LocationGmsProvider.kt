package common

import android.app.Dialog
import android.content.Context

/** Location through the device's location services; keeps the "GPS is off" dialog it shows once. */
class LocationGmsProvider(@JvmField val context: Context) {
    @JvmField
    var isGpsDialogShown = false

    @JvmField
    var gpsDialog: Dialog? = null
}
