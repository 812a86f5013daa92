/*
 * Map-ready callback for a message holding several locations. It draws one chat-location pin per
 * point of interest and never moves the camera.
 */
package com.sysabex.bip.ui.chat.adapter

import com.sysabex.bip.R
import com.sysabex.bip.location.pojo.MultiLocationItemShort
import com.sysabex.bip.location.ui.core.view.LocationMapView
import com.sysabex.bip.location.ui.location.model.item.LocationItem

class MultiLocationBindMapReady(private val mapView: LocationMapView, private val data: MultiLocationItemShort) : (Boolean) -> Unit {

    override fun invoke(isSuccess: Boolean) {
        // Each pin's id is its list index as text, so the first point gets "0". The boolean passed
        // is true, unlike the single-location callback.
        mapView.showLocations(
            data.poiList.pois.mapIndexed { index, poi ->
                Pair(
                    LocationItem(
                        index.toString(),
                        "",
                        "",
                        poi.latitude,
                        poi.longitude,
                        ""
                    ), R.drawable.ic_location_chat
                )
            }, true
        )
    }
}
