package com.sysabex.bip.location

import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.location.service.GeocoderIntentService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.sysabex.bip.locationmanager.service.GeocoderIntentService as OlderGeocoderIntentService

/**
 * Both versions of the geocoding job are enqueued as jobs of their own service; the work stops at its first step, the
 * hidden log tag (the decode tables are not in the tree), before any extra is read.
 */
@RunWith(RobolectricTestRunner::class)
class GeocoderIntentServiceTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun scheduledServices() =
        context.getSystemService(JobScheduler::class.java).allPendingJobs.map { it.service.className }

    @Test
    fun theGeocodingJobIsScheduledAndStopsOnItsHiddenTag() {
        GeocoderIntentService.startGeocoding(context, Intent())
        assertEquals(listOf(GeocoderIntentService::class.java.name), scheduledServices())
        val service = Robolectric.buildService(GeocoderIntentService::class.java).create().get()
        assertThrows(IndexOutOfBoundsException::class.java) { service.onHandleWork(Intent()) }
    }

    @Test
    fun theOlderGeocodingJobIsScheduledAndStopsOnItsHiddenTag() {
        OlderGeocoderIntentService.enqueueGeocode(context, Intent())
        assertEquals(listOf(OlderGeocoderIntentService::class.java.name), scheduledServices())
        val service = Robolectric.buildService(OlderGeocoderIntentService::class.java).create().get()
        assertThrows(IndexOutOfBoundsException::class.java) { service.onHandleWork(Intent()) }
    }
}
