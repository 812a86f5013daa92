/*
 * Grants fine location and writes two rows into the share database's followMeSessions, one still
 * running and one already ended. A GPS fix simulated through the shadow LocationManager must
 * produce exactly one message row, for the running share's recipient. The other test denies the
 * permission and expects the service to stop itself.
 */
package com.sysabex.bip.location

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.data.ChatProvider
import com.sysabex.bip.location.service.FollowMeService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ShareDatabase

/** Follow-me: a GPS fix goes to each share still in progress as an outgoing location message waiting to be sent. */
@RunWith(RobolectricTestRunner::class)
class FollowMeServiceTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun shares() {
        // The grant comes before the service is built, so permission is in place at its start.
        shadowOf(context as android.app.Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val db = ShareDatabase.getInstance(context).writableDatabase
        val now = System.currentTimeMillis()
        // ali@bip's share ends in ten minutes and veli@bip's ended 1 ms ago, so only s1 counts as
        // in progress.
        db.execSQL("INSERT INTO followMeSessions (recipient, session_id, end_time) VALUES (?, ?, ?), (?, ?, ?)",
            arrayOf("ali@bip", "s1", now + 600_000, "veli@bip", "s0", now - 1))
    }

    /** The app database and the share store are process-wide: the rows this test made go. */
    @After
    fun clear() {
        // Only ali@bip should receive messages, so only that recipient's rows are deleted.
        context.contentResolver.delete(ChatProvider.MESSAGES_URI, "companion_jid = ?", arrayOf("ali@bip"))
        ShareDatabase.getInstance(context).clearSessions()
    }

    /**
     * Reads every message row, with no filter, in _id order, so the assertion also shows that no
     * row was written for veli@bip.
     */
    private fun messages(): List<List<String>> =
        context.contentResolver.query(ChatProvider.MESSAGES_URI,
            arrayOf("companion_jid", "message_body", "direction", "status", "message_type"), null, null, "_id")!!.use { c ->
            generateSequence { if (c.moveToNext()) (0 until 5).map { c.getString(it) } else null }.toList()
        }

    @Test
    fun aGpsFixIsSentToTheShareInProgressOnly() {
        // A plain Intent is enough for the start, and startCommand delivers it with flags 0 and
        // start id 1.
        val service = Robolectric.buildService(FollowMeService::class.java, Intent()).create().startCommand(0, 1)
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 41.0; longitude = 29.0; accuracy = 10f; time = System.currentTimeMillis()
        }
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        shadowOf(Looper.getMainLooper()).idle()

        // The body is latitude|longitude|-1|session id; the 10 m accuracy does not appear in it.
        // Direction is 1, status 0 and message_type 3.
        assertEquals(listOf(listOf("ali@bip", "41.0|29.0|-1|s1", "1", "0", "3")), messages())
        service.destroy()
    }

    @Test
    fun withoutTheLocationPermissionTheServiceStopsItselfAndEnds() {
        shadowOf(context as android.app.Application).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val service = Robolectric.buildService(FollowMeService::class.java, Intent()).create().startCommand(0, 1)

        // Without the permission the service calls stopSelf during its start, and destroy then
        // ends it.
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        service.destroy()
    }
}
