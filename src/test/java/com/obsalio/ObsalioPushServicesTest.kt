package com.obsalio

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import androidx.test.core.app.ApplicationProvider
import com.huawei.hms.push.HmsMessageService
import com.sysabex.bip.HostStart
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A push from the Obsalio backend reaches the manifest's push service of the device's push system and is shown. */
@RunWith(RobolectricTestRunner::class)
class ObsalioPushServicesTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /** A new process: its startup provider sets up the SDK (androidx.startup's static survives between tests). */
    @Before
    fun processStart() {
        HostStart.newProcess()
        HostStart.startProviders(app)
    }

    private fun awaitNotificationText(): String {
        val until = System.currentTimeMillis() + 5000
        while (notifications.allNotifications.isEmpty() && System.currentTimeMillis() < until) Thread.sleep(20)
        val shown = notifications.allNotifications.single()
        return shown.extras.getString("android.title") + ": " + shown.extras.getString("android.text")
    }

    @Test
    fun firebasePushIsShownAsNotification() {
        // The manifest's service gets the delivered push in firebase-messaging's own form (the library's receiver,
        // which hands it over, is not merged into this build's manifest) and handles it as the library does.
        val push = Intent("com.google.android.c2dm.intent.RECEIVE")
            .putExtra("from", "1234")
            .putExtra("title", "Weekend offer")
            .putExtra("message", "Two stickers free")
        Robolectric.buildService(ObsalioFirebaseService::class.java).create().get().handleIntent(push)
        assertEquals("Weekend offer: Two stickers free", awaitNotificationText())
    }

    @Test
    fun huaweiPushIsShownOnADeviceWithHmsCore() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.huawei.hwid" })
        val push = Intent(HmsMessageService.ACTION_MESSAGING_EVENT)
            .putExtra("from", "hms")
            .putExtra("data", """{"title":"News","message":"A new channel"}""")
        Robolectric.buildService(NMHMService::class.java, push).create().startCommand(0, 1)
        assertEquals("News: A new channel", awaitNotificationText())
    }
}
