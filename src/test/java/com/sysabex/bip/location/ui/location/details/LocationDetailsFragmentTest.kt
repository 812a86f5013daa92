/*
 * Saves a location to RecentLocationStore and opens LocationDetailsFragment with the new row's id
 * as a string argument. It checks the name, address and coordinates shown once loading finishes,
 * then waits for the map to be ready and centred on the location. Tapping the coordinates must
 * start a geo: view intent, and tapping Send must leave the place as selectedPlace in the
 * activity-scoped LocationViewModel. settle polls for up to 5 seconds while idling the main
 * looper, and tearDown removes the row by title.
 */
package com.sysabex.bip.location.ui.location.details

import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.R
import com.sysabex.bip.di.AppComponentHolder
import com.sysabex.bip.location.ui.location.LocationViewModel
import com.sysabex.bip.ui.chat.map.HMSMapView
import o.RecentLocationStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** A shared location's details: shown on the map and in the panel, opened in a maps app, sent again to the picker. */
@RunWith(RobolectricTestRunner::class)
class LocationDetailsFragmentTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val title = "Kiz Kulesi Pier"

    @After
    fun tearDown() {
        RecentLocationStore(app).database.delete(RecentLocationStore.TABLE, "title = ?", arrayOf(title))
    }

    private fun settle(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun aSharedLocationShowsOpensInMapsAndGoesBackToThePicker() {
        // The returned row id, passed as a string under ARG_PLACE_ID, is the only link between the
        // saved row and the fragment.
        val id = RecentLocationStore(app).saveRecentLocation(title, "Uskudar, Istanbul", 41.0211, 29.0041, "")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val details = LocationDetailsFragment().apply { arguments = bundleOf("ARG_PLACE_ID" to id.toString()) }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, details).commitNow()
        val name = host.findViewById<TextView>(R.id.tv_name)
        settle { name.text.isNotEmpty() }
        assertEquals(title, name.text.toString())
        assertEquals("Uskudar, Istanbul", host.findViewById<TextView>(R.id.tv_address).text.toString())
        // Coordinates are shown as latitude, a comma and a space, then longitude, with the four
        // decimals they were saved with.
        assertEquals("41.0211, 29.0041", host.findViewById<TextView>(R.id.tv_coordinates).text.toString())
        // The map (Huawei's here: no Play services) shows the location.
        val map = details.mapView as HMSMapView
        // Polls until the map reports ready and its camera latitude equals the saved 41.0211
        // exactly; the longitude is then compared with a 1e-9 tolerance.
        settle { map.isMapReady && map.cameraPosition.latitude == 41.0211 }
        assertEquals(29.0041, map.cameraPosition.longitude, 1e-9)

        // The coordinates open the location in a maps app.
        host.findViewById<TextView>(R.id.tv_coordinates).performClick()
        settle { shadowOf(host).peekNextStartedActivity() != null }
        val maps = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, maps.action)
        // The query is the title with each space encoded as %20, so "Kiz Kulesi Pier" becomes
        // "Kiz%20Kulesi%20Pier".
        assertEquals("geo:41.0211,29.0041?q=Kiz%20Kulesi%20Pier", maps.data.toString())

        // Send puts the location back on the picker as its chosen place.
        host.findViewById<android.view.View>(R.id.btn_send).performClick()
        // Fetched on the host activity, so it sees the selection only if the fragment writes to
        // the activity-scoped instance.
        val picker = ViewModelProvider(host, AppComponentHolder.of(host).appComponent.viewModelFactory())[LocationViewModel::class.java]
        settle { picker.state.value.selectedPlace != null }
        assertEquals(title, picker.state.value.selectedPlace!!.name)
    }
}
