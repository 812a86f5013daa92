package com.sysabex.bip.ui.chat

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.ui.main.BiPActivity
import common.FollowMeSessionStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The follow-me screen as the location service's notification opens it: with no single active session it sends the
 * user to the main screen; with one it opens on that session's map, where it stops (the map views are not follow-me maps).
 */
@RunWith(RobolectricTestRunner::class)
class FollowMeActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val store = FollowMeSessionStore.getInstance(context)

    @After
    fun clear() {
        store.deleteSession("fm-screen@bip.test")
    }

    private fun fromNotification() = Intent(context, FollowMeActivity::class.java).putExtra("from_notification_extra", true)

    @Test
    fun withoutAnActiveSessionTheNotificationLeadsToTheMainScreen() {
        val controller = Robolectric.buildActivity(FollowMeActivity::class.java, fromNotification()).create()

        val next = shadowOf(controller.get()).nextStartedActivity
        assertEquals(BiPActivity::class.java.name, next.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags)
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun withOneActiveSessionTheScreenStopsAtItsMapView() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val now = System.currentTimeMillis()
        store.insertSession("fm-screen-s1", "fm-screen@bip.test", now - 60_000, now + 600_000, "active")

        val stop = assertThrows(ClassCastException::class.java) {
            Robolectric.buildActivity(FollowMeActivity::class.java, fromNotification()).create()
        }
        assertTrue(stop.message!!.contains("o.FollowMeMapView"))
    }
}
