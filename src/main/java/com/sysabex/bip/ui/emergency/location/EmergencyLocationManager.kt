/*
 * Gets a device position for the emergency screen through a LocationClient taken from
 * ServiceLocator, and hands it to a registered listener as LocationInfo. The expected order is
 * initialize to connect the client, startLocationUpdates to subscribe a LocationUpdateConsumer to
 * the client's location stream, then stopLocationUpdates or releaseLocationClient to tear down.
 * lastLatLng holds the coordinates that both delivery paths read: geocoderResult sends them with a
 * decoded title and address, and pushLatLongOnly2 sends bare coordinates. Both paths clear
 * locationListener after calling it, so a listener gets at most one callback.
 */
package com.sysabex.bip.ui.emergency.location

import android.content.Context
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import com.google.android.gms.maps.model.LatLng
import com.sysabex.bip.BipApplication
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import javax.inject.Singleton
import common.EmergencyComponent
import common.EmergencyDependency
import common.LocationClient
import common.LocationInfo
import common.LocationUpdateConsumer
import common.Logger
import common.PermissionManagerProvider
import o.ServiceLocator

/**
 * Basit bir locationManager implementasyonu. Acil durumda kullanılmak için tasarlanmıştır.
 * */
class EmergencyLocationManager @Inject constructor(private val context: Context) :
    IEmergencyLocationManager {

    /**
     * Reset to null after each delivery; call setLocationListener again to receive another result.
     */
    internal var locationListener: IEmergencyLocationManager.LocationListener? = null
    var locationClient: LocationClient? = null
    private var locationDisposable: Disposable? = null
    var lastLatLng: LatLng? = null
    /**
     * A no-argument Handler binds to the Looper of the thread that builds this object, and
     * onReceiveResult is posted to that thread.
     */
    val geocoderResult = EmergencyGeocoderResult(Handler())

    /**
     * Until this runs, locationClient is null and the start, stop and single-update calls do
     * nothing through their safe calls.
     */
    override fun initialize(context: Context, permissionManager: PermissionManagerProvider) {
        val service = ServiceLocator.get(LocationClient::class.java,
            BipApplication.instance)
        service.setContext(context)
        service.setPermissionManager(permissionManager.providePermissionManager())
        service.connect()
        locationClient = service
    }

    /**
     * Yenişte konum servisi olayını register da diyebiliriz...
     * */
    override fun startLocationUpdates() {
        Logger.log("EmergencyLocationManager",
            "initLocationManager()")
        // Disposes any earlier subscription, so calling start twice does not leave two consumers
        // on the stream.
        locationDisposable?.let {
            if (!it.isDisposed)
                it.dispose()
        }
        val client = locationClient?.observeLocation()?.subscribe(LocationUpdateConsumer(this))
        locationDisposable = client
        locationClient?.requestLocationUpdates(true)
    }

    override fun stopLocationUpdates() {
        Logger.log("EmergencyLocationManager",
            "disconnectLocationManager()")
        // The disposable is disposed but kept; the next startLocationUpdates sees isDisposed and
        // skips disposing it again.
        locationDisposable?.dispose()
        locationClient?.let {
            it.removeLocationUpdates()
            it.disconnect()
        }
    }

    /**
     * Stops and disconnects first, then releases and drops the client, so later calls are no-ops
     * until initialize runs again.
     */
    override fun releaseLocationClient() {
        stopLocationUpdates()
        locationClient?.let {
            it.release()
            locationClient = null
        }
    }

    override fun setLocationListener(locationListener: IEmergencyLocationManager.LocationListener) {
        this.locationListener = locationListener
        // The listener is stored even with no client; then no single update is asked for.
        locationClient?.requestSingleUpdate()
    }

    override fun isProviderAvailable(locationProvider: IEmergencyLocationManager.LocationProvider): Boolean {
        // The safe cast yields null if the service is missing, and every branch then returns
        // false.
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        return when (locationProvider) {
            IEmergencyLocationManager.LocationProvider.GPS -> lm?.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ?: false
            IEmergencyLocationManager.LocationProvider.NETWORK -> lm?.isProviderEnabled(
                LocationManager.NETWORK_PROVIDER
            ) ?: false
            // True when either provider is on; for example, GPS off and network on gives true.
            IEmergencyLocationManager.LocationProvider.BOTH -> {
                lm?.let {
                    it.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                            it.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                } ?: false
            }
        }
    }

    /**
     * Geocoder ile decode edilmeyi bekleyen son konumu ekrana push eder. Genelde decode işleminde bir hata olduğunu anlamak için kullanılmaktadır.
     * Örn: lat-long bilgileri varsa ama adres çözümleme yapılırken hata olşutuysa onu anlamak için.
     * */
    fun pushLatLongOnly2() {
        // With no lastLatLng nothing is delivered, but the listener is still cleared below.
        lastLatLng?.let { latLng ->
            Logger.log("EmergencyLocationManager",
                "pushLatLongOnly() -> lat: ${latLng.latitude}, long: ${latLng.longitude}")
            locationListener?.onLocationReceived(LocationInfo(
                latLng.latitude,
                latLng.longitude))
        }
        locationListener = null
    }

    inner class EmergencyGeocoderResult(handler: Handler) : ResultReceiver(
        handler) {

        /**
         * Only a non-null bundle with resultCode -3, RESULT_TYPE_KEY 0 and a known lastLatLng
         * takes the address path; a null bundle, another code or another type falls through to
         * pushLatLongOnly2.
         */
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            if (resultData == null) {
                Logger.log("EmergencyLocationManager",
                    "onReceiveResult() with null bundle result")
            }
            resultData?.let {
                if (resultCode == -3) {
                    val type =
                        resultData.getInt("RESULT_TYPE_KEY")
                    if (type == 0) {
                        lastLatLng?.let {
                            // A missing title or address key yields an empty string rather than
                            // null.
                            val title = resultData.getString(
                                "RESULT_ADDRESS_TITLE_KEY",
                                "")
                            val address = resultData.getString(
                                "RESULT_ADDRESS_KEY",
                                "")
                            val locationMessage =
                                LocationInfo(it.latitude, it.longitude,
                                    title,
                                    address)
                            Logger.log("EmergencyLocationManager",
                                "on decode location received -> lat: ${it.latitude}, long: ${it.longitude}, title: $title, address: $address")
                            locationListener?.onLocationReceived(locationMessage)
                            locationListener = null
                            // Returning here skips the fallback, so the listener is not called a
                            // second time with bare coordinates.
                            return
                        }
                    }
                }
            }
            pushLatLongOnly2()
        }
    }

    /**
     * Holds the two injected values under singleton scope; the class has no behavior of its own.
     */
    @Singleton
    class EmergencyLocationModule @Inject constructor(
        val primary: EmergencyDependency,
        val secondary: EmergencyComponent.Factory
    )
}
