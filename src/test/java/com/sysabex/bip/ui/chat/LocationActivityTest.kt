/*
 * Exercises LocationActivity with a shadowed Geocoder that returns the test's single place for any
 * point and filters it by name for searches. setUp makes RxJava's io and main schedulers run
 * inline, starts androidx.startup and seeds the place. tearDown resets the schedulers and deletes
 * the place from recent_locations. open sets the system location mode, then builds the screen with
 * a chat JID extra. The tests cover sharing a nearby place, toolbar search, naming the enlarged
 * map's centre, the location-off prompt and closing without a JID.
 */
package com.sysabex.bip.ui.chat

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.R
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.ui.chat.map.HMSMapView
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.Locale

/** The location screen: the places near the device are listed and one goes back to the chat; location off asks for its settings. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LocationActivityTest.DeviceGeocoder::class])
class LocationActivityTest {

    /** The device's geocoding service: every point has the test's places. */
    @Implements(Geocoder::class)
    class DeviceGeocoder {
        companion object {
            /**
             * Static, so setUp can fill it and every shadow instance reads the same list.
             */
            @JvmStatic var addresses: List<Address> = emptyList()
            /**
             * Reporting the geocoder as present makes the screen treat geocoding as available.
             */
            @JvmStatic @Implementation fun isPresent() = true
        }

        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = addresses.take(maxResults)

        @Implementation
        fun getFromLocationName(name: String, maxResults: Int, lowerLeftLatitude: Double, lowerLeftLongitude: Double,
                                upperRightLatitude: Double, upperRightLongitude: Double): List<Address> =
            addresses.filter { it.featureName.contains(name, ignoreCase = true) }.take(maxResults)
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val place = "Kordon Cafe"

    @Before
    fun setUp() {
        // Trampoline runs scheduled work on the calling thread, so lookups finish before the main
        // looper is idled.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // Registers androidx.startup's InitializationProvider under this authority, so its
        // initializers run before the screen starts.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.sysabex.bip.androidx-startup")
        DeviceGeocoder.addresses = listOf(Address(Locale.US).apply {
            featureName = place
            setAddressLine(0, "Kordon 1, Izmir")
            latitude = 38.4312
            longitude = 27.1365
        })
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        // Removes the row saved when the place is shared, so a later test's database check starts
        // clean.
        o.RecentLocationStore(app).database.delete("recent_locations", "title = ?", arrayOf(place))
    }

    private fun open(locationOn: Boolean) = run {
        // The location mode is written before the activity is built, so the screen sees it during
        // setup.
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.LOCATION_MODE,
            if (locationOn) Settings.Secure.LOCATION_MODE_HIGH_ACCURACY else Settings.Secure.LOCATION_MODE_OFF)
        Robolectric.buildActivity(LocationActivity::class.java,
            Intent(app, LocationActivity::class.java).putExtra("EXTRA_WITH_JID", "905301112233@bip.test")).setup().get()
    }

    @Test
    fun aPlaceNearTheDeviceIsSharedBackToTheChat() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The device fix (38.43, 27.14) lies near the place (38.4312, 27.1365), which lets the two
        // be told apart in the assertions.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLastKnownLocation(
            LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { latitude = 38.43; longitude = 27.14 })
        val screen = open(locationOn = true)
        ShadowLooper.idleMainLooper()
        // No Google Play services on this device: the Huawei map draws, and it is ready.
        val map = screen.mapView as HMSMapView
        assertTrue(map.isMapReady)

        // My location: the camera goes to the device, and the places near it list and show on the map.
        screen.findViewById<View>(R.id.mylocbutton).performClick()
        ShadowLooper.idleMainLooper()
        // The camera goes to the device's fix, 38.43, not the place's 38.4312.
        assertEquals(38.43, map.cameraPosition.latitude, 1e-9)
        val list = screen.findViewById<RecyclerView>(R.id.list)
        // The RecyclerView creates no view holders until it is measured and laid out. Without
        // this, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(place, row.findViewById<TextView>(R.id.poi_name).text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.valuelist).visibility)
        // The cast is safe, so markers with other tags are skipped, and any marker whose
        // LocationItem title is the place passes.
        assertTrue(map.huaweiMap.markers.any { (it.tag as? com.sysabex.bip.location.ui.location.model.item.LocationItem)?.title == place })

        // Tapping the place sends it back to the chat and keeps it among the shared locations.
        row.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(screen.isFinishing)
        // This is the same result code 7 that MapViewActivity2Test expects for a place sent back
        // to the chat.
        assertEquals(7, shadowOf(screen).resultCode)
        val result = shadowOf(screen).resultIntent
        assertEquals(place, result.getStringExtra("Title"))
        assertEquals("Kordon 1, Izmir", result.getStringExtra("Address"))
        assertEquals(38.4312, result.getDoubleExtra("Latitude", 0.0), 1e-9)
        // Reads recent_locations directly: the stored latitude is the place's 38.4312, not the
        // device's 38.43.
        BipDatabaseHelper.getInstance(app).writableDatabase
            .query("SELECT latitude FROM recent_locations WHERE title = ?", arrayOf(place)).use {
                assertTrue(it.moveToFirst())
                assertEquals(38.4312, it.getDouble(0), 1e-9)
            }
    }

    @Test
    fun aPlaceFoundByTheToolbarSearchIsListed() {
        val screen = open(locationOn = true)
        // The test builds its own MenuBuilder and runs both menu callbacks on it to reach the
        // refresh item and the search view.
        val menu = androidx.appcompat.view.menu.MenuBuilder(screen)
        screen.onCreateOptionsMenu(menu)
        screen.onPrepareOptionsMenu(menu)
        assertTrue(menu.findItem(R.id.action_refresh).isVisible)
        (menu.findItem(R.id.action_search).actionView as androidx.appcompat.widget.SearchView).setQuery("kordon", false)
        ShadowLooper.idleMainLooper()
        val list = screen.findViewById<RecyclerView>(R.id.list)
        assertEquals(1, list.adapter!!.itemCount)
        // single() fails unless exactly one point of interest was found.
        assertEquals(place, screen.pois.single().let { (it as com.sysabex.bip.imos.response.LocationPoiItem).name })
        // The results popup shows while there are results.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.popupLayout).visibility)
    }

    @Test
    fun theEnlargedMapsPointIsNamedAndShared() {
        val screen = open(locationOn = true)
        ShadowLooper.idleMainLooper()
        val map = screen.mapView as HMSMapView
        // Enlarging the map names its centre: the geocoder's address opens on the point's marker.
        screen.findViewById<View>(R.id.enlargeMap).performClick()
        assertTrue(screen.isFullscreen)
        // The centre's address arrives asynchronously, so this polls for up to 10 s of wall time,
        // idling the main looper every 20 ms.
        val deadline = System.currentTimeMillis() + 10_000
        while (map.customAddress == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        // startsWith allows customAddress to carry text after the geocoder's address line.
        assertTrue(map.customAddress!!.startsWith("Kordon 1, Izmir"))
        assertTrue(map.userLocationMarker.isInfoWindowShown)

        // The header line shares that point with its address.
        screen.findViewById<View>(R.id.firstitem).performClick()
        assertEquals(7, shadowOf(screen).resultCode)
        assertEquals(map.customAddress, shadowOf(screen).resultIntent.getStringExtra("Address"))
        assertEquals(app.getString(R.string.share_custom_location), shadowOf(screen).resultIntent.getStringExtra("Title"))
        // Sharing the point saves it under the share_custom_location title, which tearDown does
        // not delete, so it is removed here.
        o.RecentLocationStore(app).database.delete("recent_locations", "title = ?", arrayOf(app.getString(R.string.share_custom_location)))
    }

    @Test
    fun withLocationOffItAsksForTheLocationSettings() {
        val screen = open(locationOn = false)
        // With location off, the alert is already shown by the time setup returns.
        val alert = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.location_services_disabled), shadowOf(alert).message.toString())
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).nextStartedActivity.action)
    }

    @Test
    fun withoutItsChatTheScreenClosesWithAnError() {
        // The intent carries no EXTRA_WITH_JID, which is the case that closes the screen with the
        // generic error toast.
        val screen = Robolectric.buildActivity(LocationActivity::class.java, Intent(app, LocationActivity::class.java)).setup().get()
        assertTrue(screen.isFinishing)
        assertEquals(app.getString(R.string.errorGeneric), ShadowToast.getTextOfLatestToast())
    }
}
