package com.sysabex.bip.ui.emergency.location

import android.content.Context
import com.sysabex.biputil.permission.IPermissionManagerProvider

/** The emergency view model's hold on the location source: set up by the screen, started and stopped with it. */
class LocationManager(private val manager: IEmergencyLocationManager) {

    fun init(context: Context, permissionManagerProvider: IPermissionManagerProvider) =
        manager.initialize(context, permissionManagerProvider)

    fun start() = manager.startLocationUpdates()

    fun stop() = manager.stopLocationUpdates()

    fun isProviderAvailable(locationProvider: IEmergencyLocationManager.LocationProvider): Boolean =
        manager.isProviderAvailable(locationProvider)

    /** The next known location goes to [listener]. */
    fun requestLocation(listener: IEmergencyLocationManager.LocationListener) = manager.setLocationListener(listener)

    fun disconnectLocationManager() = manager.releaseLocationClient()
}
