/*
 * Runs MapViewActivity2 with Play services declared through PlayServicesManifest.declare. clear
 * undoes that declaration and deletes the Galata Bridge row from RecentLocationStore. The first
 * test saves a recent location so the recent-places button shows. It follows the click to
 * MapViewRecentListActivity and feeds back a result as that list would, then checks the activity
 * turns it into its own result and finishes. The second test turns GPS off and checks that the
 * alert's positive button leads to the location settings.
 */
package com.sysabex.bip.ui.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.R
import o.RecentLocationStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The older location picker (Google's map only; nothing in the tree starts it, so its own intent opens it): a place
 * picked from the shared locations goes back to the chat, and with GPS off it asks for the location settings.
 */
@RunWith(RobolectricTestRunner::class)
class MapViewActivity2Test {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Lazy, so the store is created on first use, either in a test or in clear.
     */
    private val store by lazy { RecentLocationStore(context) }

    @Before
    fun playServices() = PlayServicesManifest.declare(context)

    @After
    fun clear() {
        PlayServicesManifest.setVersion(context, null)
        store.database.delete(RecentLocationStore.TABLE, "title = ?", arrayOf("Galata Bridge"))
    }

    @Test
    fun aSharedPlacePickedAgainGoesBackToTheChat() {
        // The saved row makes the recent-places button visible when the activity starts.
        store.saveRecentLocation("Galata Bridge", "Bereketzade, Beyoglu", 41.0256, 28.9741, null)
        val activity = Robolectric.buildActivity(MapViewActivity2::class.java).setup().get()
        assertEquals("Share location", activity.findViewById<TextView>(R.id.MVXLHW_MiddleLayout_TextView).text.toString())

        val recent = activity.findViewById<View>(R.id.MVXL_RecentSharedPlacesButtonWidget_LinearLayout)
        assertEquals(View.VISIBLE, recent.visibility)
        recent.performClick()
        val opened = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MapViewRecentListActivity::class.java.name, opened.intent.component!!.className)
        // The result below is delivered for this same request code 1.
        assertEquals(1, opened.requestCode)

        // The coordinates come in as strings, but the activity's own result carries Latitude as a
        // double: "41.0256" becomes 41.0256.
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, Intent()
            .putExtra("Latitude", "41.0256").putExtra("Longitude", "28.9741")
            .putExtra("Title", "Galata Bridge").putExtra("Address", "Bereketzade, Beyoglu"))

        assertEquals(7, shadowOf(activity).resultCode)
        val back = shadowOf(activity).resultIntent
        assertEquals(41.0256, back.getDoubleExtra("Latitude", 0.0), 1e-9)
        assertEquals("Galata Bridge", back.getStringExtra("Title"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withGpsOffItAsksForTheLocationSettings() {
        shadowOf(context.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val activity = Robolectric.buildActivity(MapViewActivity2::class.java).setup().get()
        // Idling for 3 s runs delayed main-thread work, including the GPS check that shows the
        // alert.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(alert.isShowing)
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }
}
