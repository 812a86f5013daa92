package com.sysabex.bip.ui.emergency.location

import android.content.Context
import common.LocationInfo
import common.PermissionManagerProvider

/** The emergency screen's location source: updates while the screen shows, and one fix for whoever asks. */
interface IEmergencyLocationManager {
    fun initialize(context: Context, permissionManager: PermissionManagerProvider)

    fun startLocationUpdates()

    fun stopLocationUpdates()

    fun releaseLocationClient()

    /** The next known location goes to [locationListener] (once). */
    fun setLocationListener(locationListener: LocationListener)

    fun isProviderAvailable(locationProvider: LocationProvider): Boolean

    /** Hears one location. */
    fun interface LocationListener {
        fun onLocationReceived(locationInfo: LocationInfo)
    }

    enum class LocationProvider {
        GPS,
        NETWORK,
        BOTH
    }
}
