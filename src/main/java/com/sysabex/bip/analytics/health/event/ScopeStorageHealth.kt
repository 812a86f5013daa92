package com.sysabex.bip.analytics.health.event

/** Health reports of saving into the device's shared storage (reported as "ScopeStorage"). */
sealed class ScopeStorageHealth(message: String, throwable: Throwable?) : BipHealthEvent("ScopeStorage", message, throwable) {
    /** A file could not be copied into the gallery. */
    class OnErrorSaveMediaToGallery(error: Throwable) : ScopeStorageHealth("save media to gallery failed", error)
}
