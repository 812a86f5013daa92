/*
 * Chooses the location source: GsmRepository when AvailabilityChecker reports the context as
 * available, otherwise HmsDataRepository.
 */
package com.sysabex.data.gps

import android.content.Context
import javax.inject.Provider
import javax.inject.Singleton
import o.AvailabilityChecker
import o.GsmRepository
import o.HmsDataRepository
import o.LocationSource

class GpsGsmModule {


    @Singleton
    fun provideGps(context: Context, gsmRepository: Provider<GsmRepository>, hmsDataRepository: Provider<HmsDataRepository>): LocationSource {
        // Providers defer construction, so get() is called only on the chosen repository.
        return if (AvailabilityChecker.isAvailable(context)) {
            gsmRepository.get()
        } else {
            hmsDataRepository.get()
        }
    }
}
