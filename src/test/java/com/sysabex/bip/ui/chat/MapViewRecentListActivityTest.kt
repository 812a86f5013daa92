/*
 * Covers MapViewRecentListActivity and MapViewRecentListEndActivity. The first test takes the list
 * through create and start, checks its header, and expects resume to throw an
 * IllegalStateException whose message it matches. The second declares Play services and builds the
 * End screen with string extras, then taps Send. It passes that result to the list's
 * onActivityResult for request 1 and checks that the list forwards the same extras with RESULT_OK
 * and finishes.
 */
package com.sysabex.bip.ui.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The shared-locations list (the location screen opens it by class name for request 1) and the shared location's
 * map screen it opens for a row (request 1), whose Send goes back through the list to the location screen.
 */
@RunWith(RobolectricTestRunner::class)
class MapViewRecentListActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @org.junit.After
    fun forgetPlayServicesVersion() = PlayServicesManifest.setVersion(context, null)

    @Test
    fun theListOpensUnderItsTitleAndStopsAtItsHiddenQuery() {
        // The controller stops after start, so the header can be checked before resume throws.
        val controller = Robolectric.buildActivity(MapViewRecentListActivity::class.java).create().start()
        val activity = controller.get()
        assertEquals("Shared locations", activity.findViewById<TextView>(R.id.headerNavigationTitle).text.toString())
        assertEquals(android.view.View.GONE, activity.findViewById<android.view.View>(R.id.headerNavigationSearchButton).visibility)

        val stop = assertThrows(IllegalStateException::class.java) { controller.resume() }
        assertTrue(stop.message!!.contains("hidden string"))
    }

    @Test
    fun thePlaceSentFromItsMapGoesBackToTheLocationScreen() {
        PlayServicesManifest.declare(context)
        // The list is only created, never resumed, so the resume exception from the first test
        // does not occur here.
        val list = Robolectric.buildActivity(MapViewRecentListActivity::class.java).create().get()
        val extras = Intent(context, MapViewRecentListEndActivity::class.java)
            .putExtra("Latitude", "41.0211").putExtra("Longitude", "29.0041")
            .putExtra("Title", "Kiz Kulesi").putExtra("Address", "Salacak, Uskudar")

        val end = Robolectric.buildActivity(MapViewRecentListEndActivity::class.java, extras).setup().get()
        // The string extras "41.0211" and "29.0041" are shown with six decimals each: "41.021100
        // 29.004100".
        assertEquals("41.021100 29.004100", end.findViewById<TextView>(R.id.coordinatesEditText).text.toString())
        assertEquals("Kiz Kulesi", end.findViewById<EditText>(R.id.titleEditText).text.toString())
        assertEquals("Salacak, Uskudar", end.findViewById<EditText>(R.id.addressEditText).text.toString())

        end.findViewById<android.view.View>(R.id.buttonSend).performClick()
        val sent = shadowOf(end)
        assertEquals(Activity.RESULT_OK, sent.resultCode)
        assertTrue(end.isFinishing)

        // The End screen's result, as the list screen hears it for its request 1.
        list.onActivityResult(1, sent.resultCode, sent.resultIntent)
        val back = shadowOf(list)
        assertEquals(Activity.RESULT_OK, back.resultCode)
        // Latitude stays the string "41.0211" here, unchanged from what the End screen sent.
        assertEquals("41.0211", back.resultIntent.getStringExtra("Latitude"))
        assertEquals("Salacak, Uskudar", back.resultIntent.getStringExtra("Address"))
        assertTrue(list.isFinishing)
    }
}
