/*
 * Opens FollowMeActivity with the from-notification extra and checks both of its branches, using
 * the shared FollowMeSessionStore. With no session, the screen must start BiPActivity in a fresh
 * task and finish. With one active session and two stored points for the followed JID, plus a
 * seeded GPS fix, the test checks the HMSMapView's markers, polyline and camera target. It also
 * checks the tracking mode after a long press on a TouchableWrapper. clear removes the session and
 * its points so tests do not leak into each other.
 */
package com.sysabex.bip.ui.chat

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import java.time.Duration
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.R
import com.sysabex.bip.ui.chat.map.HMSMapView
import com.sysabex.bip.ui.main.BiPActivity
import common.FollowMeSessionStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The follow-me screen as the location service's notification opens it: with no single active session it sends the
 * user to the main screen; with one it draws the followed user's path and the user's own place on that session's map.
 */
@RunWith(RobolectricTestRunner::class)
class FollowMeActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The store is a singleton, so rows inserted here are the ones the activity reads.
     */
    private val store = FollowMeSessionStore.getInstance(context)

    @After
    fun clear() {
        store.deleteSession("fm-screen@bip.test")
        // The followed user's points live in othersLocation, keyed by the JID, so they are deleted
        // separately from the session.
        store.database.delete("othersLocation", "id = ?", arrayOf("fm-screen@bip.test"))
    }

    private fun fromNotification() = Intent(context, FollowMeActivity::class.java).putExtra("from_notification_extra", true)

    @Test
    fun withoutAnActiveSessionTheNotificationLeadsToTheMainScreen() {
        // Only onCreate runs, because the redirect and finish must already have happened by then.
        val controller = Robolectric.buildActivity(FollowMeActivity::class.java, fromNotification()).create()

        val next = shadowOf(controller.get()).nextStartedActivity
        assertEquals(BiPActivity::class.java.name, next.component!!.className)
        // assertEquals on the whole flags value means any extra flag also fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags)
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun withOneActiveSessionThePathAndBothUsersShowOnTheMap() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = context.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 41.00; longitude = 29.00; time = System.currentTimeMillis()
        })
        val now = System.currentTimeMillis()
        // The session started a minute ago and ends in ten minutes, so now falls inside its window
        // with status "active".
        store.insertSession("fm-screen-s1", "fm-screen@bip.test", now - 60_000, now + 600_000, "active")
        store.insertLocation("fm-screen@bip.test", 41.10, 29.10, now - 50_000, "GPS", 10)
        // The second point is 10 s newer than the first (now - 40000 against now - 50000), which
        // makes 41.20 the followed user's latest place.
        store.insertLocation("fm-screen@bip.test", 41.20, 29.20, now - 40_000, "GPS", 10)

        val activity = Robolectric.buildActivity(FollowMeActivity::class.java, fromNotification()).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

        val map = (activity.mapView as HMSMapView)
        // Two markers for the followed user's two points, and one polyline joining them.
        assertEquals(2, map.othersMarkerSize)
        assertEquals(1, map.huaweiMap.polylines.size)
        // The followed user's newest point is the one the camera follows first.
        assertEquals(41.20, map.followMeLastMarkerToBeOverwritttenPosition.latitude, 1e-9)
        assertNotNull(map.followMeMyLocationMarkerPosition)
        assertEquals(41.00, map.followMeMyLocationMarkerPosition.latitude, 1e-9)

        activity.findViewById<android.view.View>(R.id.followMeZoomToBoth).performClick()
        assertTrue(map.isBothFocused)
        // The target is the midpoint of the user's own fix (41.00, 29.00) and the followed user's
        // newest point (41.20, 29.20): (41.00 + 41.20) / 2 = 41.10 and (29.00 + 29.20) / 2 =
        // 29.10.
        assertEquals(41.10, map.huaweiMap.cameraPosition.target.latitude, 1e-9)
        assertEquals(29.10, map.huaweiMap.cameraPosition.target.longitude, 1e-9)

        // Dragging the map (a press held over 100 ms) stops following; the map's touch wrapper tells the screen.
        val wrapper = TouchableWrapper(activity).apply { setActivity(activity) }
        val down = android.os.SystemClock.uptimeMillis()
        wrapper.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        // Robolectric's SystemClock.sleep advances its simulated clock instead of blocking, so the
        // press lasts 200 ms by that clock, above the 100 ms threshold.
        android.os.SystemClock.sleep(200)
        wrapper.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 200, android.view.MotionEvent.ACTION_UP, 50f, 50f, 0))
        assertEquals(FollowMeActivity.TrackingMode.NONE, activity.trackingMode)
    }
}
