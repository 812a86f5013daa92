package common

import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import com.google.android.gms.maps.model.LatLng
import com.sysabex.bip.ui.emergency.location.EmergencyLocationManager
import io.reactivex.functions.Consumer
import java.util.Locale
import java.util.concurrent.Executors

/**
 * Each fix of the emergency location updates: it becomes the manager's last location, and while someone waits for a
 * location its address is looked up (off the main thread) and handed to the manager's geocoder result: code -3 with
 * the place's title and address, or 0 when no address is found (the coordinates alone then go out).
 */
class LocationUpdateConsumer(private val manager: EmergencyLocationManager) : Consumer<Location> {
    override fun accept(location: Location) {
        manager.lastLatLng = LatLng(location.latitude, location.longitude)
        if (manager.locationListener == null) return
        if (!Geocoder.isPresent()) {
            manager.geocoderResult.send(0, null)
            return
        }
        val context = com.sysabex.bip.AppContextHolder.context
        GEOCODER.execute {
            val address = try {
                @Suppress("DEPRECATION")
                Geocoder(context, Locale.getDefault()).getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()
            } catch (e: Exception) {
                Logger.log("LocationUpdateConsumer", "geocoder failed: $e")
                null
            }
            if (address == null) {
                manager.geocoderResult.send(0, null)
            } else {
                manager.geocoderResult.send(-3, Bundle().apply {
                    putInt("RESULT_TYPE_KEY", 0)
                    putString("RESULT_ADDRESS_TITLE_KEY", address.featureName ?: "")
                    putString("RESULT_ADDRESS_KEY", AddressUtils.addressToText(address) ?: "")
                })
            }
        }
    }

    private companion object {
        val GEOCODER = Executors.newSingleThreadExecutor()
    }
}
