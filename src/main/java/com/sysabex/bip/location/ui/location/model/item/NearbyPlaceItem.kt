package com.sysabex.bip.location.ui.location.model.item

/** A place near the map's point: its id, name, address line, icon and position. */
data class NearbyPlace(
    @JvmField val id: String,
    @JvmField val title: String?,
    @JvmField val subtitle: String?,
    @JvmField val iconUrl: String?,
    @JvmField val latitude: Double = 0.0,
    @JvmField val longitude: Double = 0.0,
)

/** A row of the nearby places list: the place, how far it is (metres) and whether it carries the badge. */
data class NearbyPlaceItem(
    @JvmField val place: NearbyPlace,
    @JvmField val distanceMeters: Int,
    @JvmField val showBadge: Boolean,
)
