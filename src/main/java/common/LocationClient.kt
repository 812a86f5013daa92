package common

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.os.Looper
import com.sysabex.biputil.permission.PermissionManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The device's location on the platform's location manager: while connected and asked for updates it listens to
 * the GPS and network providers and emits each fix. Without a location permission it asks for one through the
 * screen's permission manager and listens once it is granted.
 */
class LocationClient(private var context: Context) {
    private var permissionManager: PermissionManager? = null
    private var connected = false
    private var updatesRequested = false
    private var locations = PublishSubject.create<Location>()
    private val listener = LocationListener { location -> locations.onNext(location) }

    private val platform: android.location.LocationManager?
        get() = context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as? android.location.LocationManager

    fun setContext(context: Context) {
        this.context = context
    }

    fun setPermissionManager(permissionManager: PermissionManager?) {
        this.permissionManager = permissionManager
    }

    fun connect() {
        connected = true
    }

    fun observeLocation(): Observable<Location> = locations

    /** Listens to the providers; [highAccuracy] takes fixes every 5 s, else every 30 s. */
    fun requestLocationUpdates(highAccuracy: Boolean) {
        if (!connected || updatesRequested) return
        if (!hasPermission()) {
            permissionManager?.request(object : PermissionCallback {
                override fun onGranted() = requestLocationUpdates(highAccuracy)
                override fun onDenied() = Logger.log("LocationClient", "location permission refused")
            }, Manifest.permission.ACCESS_FINE_LOCATION)
            return
        }
        val lm = platform ?: return
        updatesRequested = true
        listen(lm, if (highAccuracy) 5_000L else 30_000L)
    }

    /** One fix: the last known one if there is one, else the next the providers give. */
    fun requestSingleUpdate() {
        if (!connected || !hasPermission()) return
        val lm = platform ?: return
        val last = lastKnown(lm)
        if (last != null) locations.onNext(last) else if (!updatesRequested) listen(lm, 5_000L)
    }

    @SuppressLint("MissingPermission")
    private fun listen(lm: android.location.LocationManager, interval: Long) {
        for (provider in PROVIDERS) {
            if (lm.isProviderEnabled(provider)) {
                lm.requestLocationUpdates(provider, interval, 0f, listener, Looper.getMainLooper())
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun lastKnown(lm: android.location.LocationManager): Location? =
        PROVIDERS.filter { lm.isProviderEnabled(it) }.mapNotNull { lm.getLastKnownLocation(it) }.maxByOrNull { it.time }

    fun removeLocationUpdates() {
        updatesRequested = false
        platform?.removeUpdates(listener)
    }

    fun disconnect() {
        connected = false
    }

    /** Ends the updates; a new subscriber waits for the next connect. */
    fun release() {
        removeLocationUpdates()
        disconnect()
        locations.onComplete()
        locations = PublishSubject.create()
    }

    private fun hasPermission(): Boolean = PermissionManager.hasPermissions(context,
        Manifest.permission.ACCESS_FINE_LOCATION) || PermissionManager.hasPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION)

    private companion object {
        val PROVIDERS = listOf(android.location.LocationManager.GPS_PROVIDER, android.location.LocationManager.NETWORK_PROVIDER)
    }
}
