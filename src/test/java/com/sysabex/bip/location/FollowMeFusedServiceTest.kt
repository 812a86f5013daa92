/*
 * Inserts two FollowMeSessionStore sessions inside their time window, one active and one pending,
 * and enables GPS in the shadow LocationManager. Each test starts FollowMeFusedService with
 * EXTRA_FOREGROUND_ID set and simulates a GPS fix, then reads back the message rows whose
 * companion jid starts with "fused-". The cases are a fix while running, a fix after the service
 * is destroyed, and a start without fine location permission. tearDown removes both sessions and
 * their messages.
 */
package com.sysabex.bip.location

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.data.ChatProvider
import com.sysabex.bip.location.service.FollowMeFusedService
import common.FollowMeSessionStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The follow-me location service, started as the follow-me manager starts it for an accepted session (its channel id
 * in EXTRA_FOREGROUND_ID): a GPS fix goes to the active session's user as a follow-me location message.
 */
@RunWith(RobolectricTestRunner::class)
class FollowMeFusedServiceTest {
    /**
     * The application context, session store and location manager are process-wide, so rows left
     * here would show up in later tests.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val store = FollowMeSessionStore.getInstance(context)
    private val locationManager = context.getSystemService(LocationManager::class.java)

    @Before
    fun activeSession() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val now = System.currentTimeMillis()
        // Both sessions started a minute ago and end in ten minutes. Only the status differs, so
        // the status alone must decide which session gets the fix.
        store.insertSession("fused-s1", "fused-peer@bip.test", now - 60_000, now + 600_000, "active")
        store.insertSession("fused-s2", "fused-waiting@bip.test", now - 60_000, now + 600_000, "pending")
    }

    @After
    fun clear() {
        for (jid in listOf("fused-peer@bip.test", "fused-waiting@bip.test")) {
            // The messages are deleted per jid before the session itself.
            context.contentResolver.delete(ChatProvider.MESSAGES_URI, "companion_jid = ?", arrayOf(jid))
            store.deleteSession(jid)
        }
    }

    /**
     * Reads companion_jid, message_type, extra_a and extra_b for the "fused-" rows in _id order.
     * generateSequence stops at the first moveToNext that returns false.
     */
    private fun rows(): List<List<String?>> =
        context.contentResolver.query(ChatProvider.MESSAGES_URI, arrayOf("companion_jid", "message_type", "extra_a", "extra_b"),
            "companion_jid LIKE 'fused-%'", null, "_id")!!.use { c ->
            generateSequence { if (c.moveToNext()) (0 until 4).map { c.getString(it) } else null }.toList()
        }

    /**
     * Builds and creates the service, then delivers one start (flags 0, start id 1) with the
     * channel id "bip_other".
     */
    private fun start() = Robolectric.buildService(FollowMeFusedService::class.java,
        Intent(context, FollowMeFusedService::class.java).putExtra("EXTRA_FOREGROUND_ID", "bip_other")).create().startCommand(0, 1)

    @Test
    fun aGpsFixGoesToTheActiveSessionOnly() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val service = start()
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 41.0; longitude = 29.0; accuracy = 12f; time = System.currentTimeMillis()
        }
        // The simulated fix reaches listeners through the main looper, which idle then drains.
        shadowOf(locationManager).simulateLocation(fix)
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one row, for the active peer: type 35 and extra_a 3, with extra_b holding
        // latitude|longitude|accuracy|session id|0, here "41.0|29.0|12.0|fused-s1|0". The pending
        // session gets nothing.
        assertEquals(listOf(listOf("fused-peer@bip.test", "35", "3", "41.0|29.0|12.0|fused-s1|0")), rows())
        // The last-location preference keeps only latitude|longitude.
        assertEquals("41.0|29.0", o.PreferenceUtils.getPreferences().getString("follow_me_last_location", null))
        service.destroy()
    }

    @Test
    fun aStoppedServiceHearsNoMoreFixes() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The service is destroyed before any fix arrives.
        start().destroy()
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 41.0; longitude = 29.0; accuracy = 12f; time = System.currentTimeMillis()
        })
        shadowOf(Looper.getMainLooper()).idle()

        // No GPS request remains after destroy, so the service's updates were removed and the fix
        // produces no row.
        assertEquals(emptyList<Any>(), shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER))
        assertEquals(emptyList<List<String?>>(), rows())
    }

    @Test
    fun withoutTheLocationPermissionTheServiceStopsItself() {
        shadowOf(context as Application).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val service = start()

        // isStoppedBySelf shows the service called stopSelf on start when it lacked permission,
        // and no message was written.
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        assertEquals(emptyList<List<String?>>(), rows())
    }
}
