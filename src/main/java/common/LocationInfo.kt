package common

/** A location fix, with the place's title and address where the geocoder found them. */
class LocationInfo @JvmOverloads constructor(
    val latitude: Double,
    val longitude: Double,
    val title: String = "",
    val address: String = "",
)
