/*
 * Map-ready callback for a single shared location. It centres the camera on the stored
 * coordinates, then draws one chat-location pin labelled with the body's title and subtitle.
 */
package com.sysabex.bip.ui.chat.adapter

import com.sysabex.bip.R
import com.sysabex.bip.location.ui.core.view.LocationMapView
import com.sysabex.bip.location.ui.location.model.item.LocationItem
import com.sysabex.bip.ui.chat.LocationBodyInfo

class LocationPerformAfterMapReady(
    private val mapView: LocationMapView,
    private val latitude: Double,
    private val longitude: Double,
    private val locationBodyInfo: LocationBodyInfo,
) : (Boolean) -> Unit {

    override fun invoke(isSuccess: Boolean) {
        // The success flag is ignored, so the camera moves at the fixed zoom of 14.5 either way.
        mapView.moveCamera(latitude, longitude, 14.5f)
        // A null title or subtitle falls back to empty text.
        mapView.showLocations(
            listOf(
                Pair(
                    LocationItem(
                        "",
                        locationBodyInfo.title ?: "",
                        locationBodyInfo.subtitle ?: "",
                        latitude,
                        longitude,
                        ""
                    ), R.drawable.ic_location_chat
                )
            ),
            false
        )

    }
}
