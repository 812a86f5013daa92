package com.sysabex.bip.location.crashtracker.biphealth

/** The location picker's health events. */
sealed class LocationHealth(message: String, cause: Throwable?) : Exception(message, cause) {
    /** The GPS status stream failed. */
    class GpsStatusError(cause: Throwable) : LocationHealth("gps status error", cause)
}
