/*
 * Finds the address of the worker's point: reads latitude and longitude from its input (a missing
 * key reads as 0.0), asks the platform Geocoder for at most one address, and posts that list or a
 * failure reason through GeocoderWorker to the emitter.
 */
package com.sysabex.bip.workmanager

import android.location.Geocoder
import androidx.work.ListenableWorker.Result
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.util.Locale

/** Looks up the address of the worker's coordinates (GeocoderWorkScheduler puts them in its input) and posts the result. */
internal class GeocoderWorkEmitter(private val worker: GeocoderWorker) : SingleOnSubscribe<Result> {

    override fun subscribe(emitter: SingleEmitter<Result>) {
        val input = worker.inputData
        // With no geocoder backend on the device, no lookup is tried.
        if (!Geocoder.isPresent()) {
            GeocoderWorker.postFailure(emitter, "geocoder is not present")
            return
        }
        try {
            @Suppress("DEPRECATION")
            val addresses = Geocoder(worker.applicationContext, Locale.getDefault()).getFromLocation(
                input.getDouble(GeocoderWorkScheduler.KEY_LATITUDE, 0.0),
                input.getDouble(GeocoderWorkScheduler.KEY_LONGITUDE, 0.0),
                1
            )
            GeocoderWorker.postAddressResult(emitter, addresses)
        } catch (ex: Exception) {
            // A failed lookup posts its message, or its toString when the message is null.
            GeocoderWorker.postFailure(emitter, ex.message ?: ex.toString())
        }
    }
}
