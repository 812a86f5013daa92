package com.sysabex.bip.analytics.health.event

/** Failures of the app's local databases, reported under "DatabaseHealth". */
sealed class DatabaseHealth(message: String, throwable: Throwable?) :
    BipHealthEvent("DatabaseHealth", message, throwable) {
    /** A row that could not be stored; the source names the store (e.g. "Bluetooth"). */
    class OnInsertError(throwable: Throwable?, source: String, id: String? = null) :
        DatabaseHealth("Insert error: $source" + (id?.let { ", id: $it" } ?: ""), throwable)
}
