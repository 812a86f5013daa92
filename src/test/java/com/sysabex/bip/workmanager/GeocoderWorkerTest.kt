/*
 * Runs the geocoding work from end to end under Robolectric, with the platform Geocoder replaced
 * by a shadow that returns an address list the test supplies. The startup content provider sets up
 * WorkManager first, and only then does the test enqueue a point through GeocoderWorkScheduler and
 * observe the LiveData it returns. The work finishes off the main thread while LiveData delivers
 * on the main looper, so the test pumps that looper until a result arrives or ten seconds pass.
 * The shadow's companion is the state the test and the shadowed Geocoder share.
 */
package com.sysabex.bip.workmanager

import android.content.Context
import android.location.Address
import android.location.Geocoder
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import common.GeocoderAddress
import common.GeocoderResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import java.util.Locale

/** The map screen asks for the address of a point: the geocoder work runs and the screen's LiveData gets the address. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [GeocoderWorkerTest.DeviceGeocoder::class])
class GeocoderWorkerTest {

    /** The device's geocoding service: answers every point with the addresses the test gives it. */
    @Implements(Geocoder::class)
    class DeviceGeocoder {
        /**
         * The list sits in the companion so the test can set it without a handle on the shadow
         * instance Robolectric creates for each Geocoder the worker builds.
         */
        companion object {
            @JvmStatic var addresses: List<Address> = emptyList()
            /**
             * Reporting the service as present lets code that checks Geocoder.isPresent go on to
             * getFromLocation rather than take its no-geocoder path.
             */
            @JvmStatic @Implementation fun isPresent() = true
        }

        /**
         * The coordinates are ignored and take(maxResults) trims the list: with one address, a
         * maxResults of 1 or more gives that address and 0 gives an empty list.
         */
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = addresses.take(maxResults)
    }

    @Test
    fun enqueuedPointGetsItsAddress() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Process start: the startup provider's initializers set up WorkManager.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.sysabex.bip.androidx-startup")
        val address = Address(Locale.US).apply {
            setAddressLine(0, "Main Street 1")
            setAddressLine(1, "Springfield")
            locality = "Springfield"
        }
        DeviceGeocoder.addresses = listOf(address)

        val results = mutableListOf<GeocoderResult>()
        // observeForever keeps the LiveData active without a lifecycle owner, and every emission
        // is appended, so a second result would make single() below fail.
        GeocoderWorkScheduler.enqueue(context, 41.0, 29.0, 2).observeForever { results.add(it) }
        // Sleeping lets the work run on its own threads, and idling the main looper delivers any
        // value posted to the LiveData.
        val deadline = System.currentTimeMillis() + 10_000
        while (results.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }

        // single() fails on zero or several results, and a GeocoderError is turned into a failure
        // that carries its error text.
        val result = results.single().let { it as? GeocoderAddress ?: error((it as common.GeocoderError).error) }
        assertEquals(2, result.requestCode)
        // The expected text is each address line followed by one space, trailing space included:
        // "Main Street 1 " plus "Springfield ".
        assertEquals("Main Street 1 Springfield ", result.address)
        assertEquals("Springfield", result.addressTitle)
    }
}
