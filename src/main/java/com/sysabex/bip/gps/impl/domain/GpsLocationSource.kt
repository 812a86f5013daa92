package com.sysabex.bip.gps.impl.domain

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.sysabex.biputil.permission.PermissionManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import o.GpsStatus
import o.GpsStatusFailure
import o.GpsStatusIdle
import o.GpsStatusMessage

/** The device's position from its location providers (GPS, else network), and the GPS status. */
class GpsLocationSource(private val context: Context) {
    private val manager get() = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private val status = MutableStateFlow<GpsStatus>(GpsStatusIdle)
    val gpsStatus: StateFlow<GpsStatus> = status

    private fun permitted() =
        PermissionManager.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
            PermissionManager.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)

    /** The last fix the device has, or null (no permission, or no fix yet). */
    @SuppressLint("MissingPermission")
    suspend fun lastKnownLocation(): Location? {
        if (!permitted()) return null
        return try {
            manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                ?: manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        } catch (error: Exception) {
            status.value = GpsStatusFailure(error)
            null
        }
    }

    /** Each new fix while collected (GPS, every second or 10 m); without permission the status says so. */
    @SuppressLint("MissingPermission")
    fun locationUpdates(): Flow<Location> = callbackFlow {
        if (!permitted()) {
            status.value = GpsStatusMessage("location permission is not granted")
            close()
            return@callbackFlow
        }
        val listener = LocationListener { trySend(it) }
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1_000L, 10f, listener, Looper.getMainLooper())
        awaitClose { manager.removeUpdates(listener) }
    }
}
