package com.sysabex.bip.location.domain

import android.content.Context
import android.location.Geocoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

/** A place near a point, as the geocoder names it. */
data class NearbyPlace(val name: String, val address: String?, val latitude: Double, val longitude: Double)

/** The places near a point, from the device's geocoder (the addresses it knows there). */
class NearbyPlacesRepository(private val context: Context) {
    suspend fun getNearbyPlaces(latitude: Double, longitude: Double): List<NearbyPlace> = withContext(Dispatchers.IO) {
        @Suppress("DEPRECATION")
        Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, MAX_RESULTS).orEmpty()
            .filter { it.hasLatitude() && it.hasLongitude() }
            .map { address ->
                val line = if (address.maxAddressLineIndex >= 0) address.getAddressLine(0) else null
                NearbyPlace(address.featureName ?: line ?: "", line, address.latitude, address.longitude)
            }
    }

    companion object {
        const val MAX_RESULTS = 10
    }
}
