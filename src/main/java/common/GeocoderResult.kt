package common

/** What a geocoding request of the given request code (fetch type) produced; posted by GeocoderEnqueueObserver. */
sealed class GeocoderResult(val requestCode: Int)

/** An address found: the address lines and a short title (street, district ... or country). */
class GeocoderAddress(requestCode: Int, val address: String, val addressTitle: String?) : GeocoderResult(requestCode)

/** No address: why. */
class GeocoderError(requestCode: Int, val error: String) : GeocoderResult(requestCode)
