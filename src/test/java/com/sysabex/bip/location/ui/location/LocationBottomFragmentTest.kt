/*
 * Drives the nearby-places sheet under Robolectric: a shadowed Geocoder returns one fixed address,
 * the shadowed LocationManager reports a GPS fix, and the fine-location permission is granted. The
 * test hosts LocationBottomFragment and gets the activity-scoped LocationViewModel through the app
 * component's factory. It sends MyLocation, then RefreshPois, and polls with settle until the list
 * fills. It checks one card's title, address line and distance, then taps it and expects the place
 * to be written to RecentLocationStore. tearDown deletes that row by title so that runs don't leak
 * into each other.
 */
package com.sysabex.bip.location.ui.location

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.R
import com.sysabex.bip.di.AppComponentHolder
import o.MyLocation
import o.RecentLocationStore
import o.RefreshPois
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import java.util.Locale

/** The location picker's sheet: the places near the device list with their distance, and a tapped one is kept as shared. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LocationBottomFragmentTest.DeviceGeocoder::class])
class LocationBottomFragmentTest {

    /** The device's geocoding service: every point has the test's place. */
    @Implements(Geocoder::class)
    class DeviceGeocoder {
        companion object {
            /**
             * Set in setUp before each test; because it is static, every Geocoder instance the
             * code creates sees the same list.
             */
            @JvmStatic var addresses: List<Address> = emptyList()
            /**
             * Reports a geocoding service as present, so code that checks isPresent goes on to
             * call getFromLocation.
             */
            @JvmStatic @Implementation fun isPresent() = true
        }

        /**
         * Ignores the coordinates: any point yields the first maxResults entries of addresses, or
         * fewer if the list is shorter, and maxResults 0 gives an empty list.
         */
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = addresses.take(maxResults)
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val place = "Saat Kulesi"

    @Before
    fun setUp() {
        DeviceGeocoder.addresses = listOf(Address(Locale.US).apply {
            featureName = place
            setAddressLine(0, "Konak, Izmir")
            latitude = 38.4189
            longitude = 27.1287
        })
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The fix sits 0.0003 degrees of latitude north of the place, which is the 33 meters the
        // card shows, and its accuracy of 12 feeds the "Accurate to 12 meters" line.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLastKnownLocation(
            LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { latitude = 38.4192; longitude = 27.1287; accuracy = 12f })
    }

    @After
    fun tearDown() {
        RecentLocationStore(app).database.delete(RecentLocationStore.TABLE, "title = ?", arrayOf(place))
    }

    /**
     * Polls done every 10 ms while running the main looper, allowing background work up to 5
     * seconds; on timeout it returns silently, so the assertion after it reports the failure.
     */
    private fun settle(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun aPlaceNearTheDeviceIsListedAndPickedOnTheSheet() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, LocationBottomFragment()).commitNow()
        // rootView climbs from one of the sheet's views to the top of the window, so later lookups
        // search the whole hierarchy.
        val sheet = host.findViewById<View>(R.id.view_background_current_location).rootView
        ShadowLooper.idleMainLooper()
        assertEquals(app.getString(R.string.send_your_current_location), sheet.findViewById<TextView>(R.id.tv_share_current_location).text.toString())

        // The host (the picker's map) asks for the device's position, then the places near it.
        val viewModel = ViewModelProvider(host, AppComponentHolder.of(host).appComponent.viewModelFactory())[LocationViewModel::class.java]
        viewModel.handleAction(MyLocation)
        // RefreshPois is sent only after the state holds the GPS fix set in setUp, so the places
        // are asked for around a known position.
        settle { viewModel.state.value.location.provider == LocationManager.GPS_PROVIDER }
        viewModel.handleAction(RefreshPois)
        val list = sheet.findViewById<RecyclerView>(R.id.rv_nearby_places)
        settle { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals("Accurate to 12 meters", sheet.findViewById<TextView>(R.id.tv_share_current_location_desc).text.toString())
        // Exact 1080 by 400 specs give the list a real size, so it lays out and binds the first
        // card; without layout, findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 400)
        val card = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(place, card.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("Konak, Izmir", card.findViewById<TextView>(R.id.tv_subtitle).text.toString())
        // The longitudes are equal, so the distance is purely north-south: 38.4192 minus 38.4189
        // is 0.0003 degrees, and at about 111,195 meters per degree that is about 33.4 meters,
        // shown as 33.
        assertEquals("33 meters", card.findViewById<TextView>(R.id.tv_distance).text.toString())

        // Picking the place keeps it among the shared locations.
        card.performClick()
        // Waits until a row with this title appears, because the save may land after the click
        // returns.
        settle {
            RecentLocationStore(app).database.query("SELECT 1 FROM recent_locations WHERE title = ?", arrayOf(place)).use { it.count > 0 }
        }
        RecentLocationStore(app).database.query("SELECT latitude FROM recent_locations WHERE title = ?", arrayOf(place)).use {
            assertTrue(it.moveToFirst())
            // The stored latitude is the place's 38.4189, not the device's 38.4192, so the picked
            // address was saved and not the fix.
            assertEquals(38.4189, it.getDouble(0), 1e-9)
        }
    }
}
