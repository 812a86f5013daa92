package com.sysabex.bip.voip

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.bip.image.AvatarLoader
import com.sysabex.bip.voip.call.CallManager
import com.sysabex.bip.voip.call.InCallActivity
import com.sysabex.bip.voip.managers.outgoing.CallSetupConditions
import com.sysabex.bip.voip.managers.outgoing.OutgoingCallSetupTest
import com.sysabex.bip.voip.managers.outgoing.OutgoingCallSetupTest.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.core.Call
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A started call shows the ongoing-call notification; its end button hangs the call up and the notification goes. */
@RunWith(RobolectricTestRunner::class)
class CallNotificationTest {
    private val app = BipApplication.instance

    private fun nextService(): Intent? {
        var next: Intent? = null
        waitFor { next = shadowOf(app).nextStartedService; next != null }
        return next
    }

    @Test
    fun ongoingCallNotificationShowsTheCallAndItsEndButtonHangsUp() {
        CallSetupConditions.ready(app)
        OutgoingCallSetupTest.tapNumberOnCard()
        // The callee has an avatar on the device.
        CallManager.currentContact = CallManager.CallContact().apply { jid = "905301112233@bip" }
        File(AvatarLoader.getAvatarPath("905301112233@bip")).apply { parentFile!!.mkdirs() }.outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        Robolectric.buildService(VoipService::class.java, nextService()).create().startCommand(0, 1)

        // Once set up, the call shows in the status bar: the callee, "Calling…", a tap opens the in-call screen.
        val shown = nextService()!!
        assertEquals("CALL_NOTIFICATION_ACTION_START_FOREGROUND", shown.action)
        val controller = Robolectric.buildService(NotificationActionService::class.java, shown).create().startCommand(0, 1)
        val service = controller.get()
        var notification = shadowOf(service).lastForegroundNotification!!
        assertEquals("05301112233", shadowOf(notification).contentTitle.toString())
        assertEquals(app.getString(R.string.calling), shadowOf(notification).contentText.toString())
        assertEquals(InCallActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
        // The callee's avatar is loaded in the background and then shows as the large icon.
        waitFor { shadowOf(service).lastForegroundNotification!!.getLargeIcon() != null }
        assertNotNull(shadowOf(service).lastForegroundNotification!!.getLargeIcon())

        // The callee answers: the notification is built again with the call's timer and its end and mute buttons.
        val call = o.LinphoneManager.getCoreOrNull()!!.currentCall!!
        call.setState(Call.State.Connected)
        call.setState(Call.State.StreamsRunning)
        controller.withIntent(nextService()).startCommand(0, 2)
        notification = shadowOf(service).lastForegroundNotification!!
        assertTrue(notification.extras.getBoolean(Notification.EXTRA_SHOW_CHRONOMETER))
        assertEquals(listOf(app.getString(R.string.call_quit_action), app.getString(R.string.mic_turn_off)),
            notification.actions.map { it.title.toString() })
        // On a device (targetSdk 34) it shows only on a created channel, and its PendingIntents must be immutable.
        val manager = app.getSystemService(NotificationManager::class.java)
        assertNotNull(shadowOf(manager).getNotification(7002)!!.channelId?.let(manager::getNotificationChannel))
        assertTrue((notification.actions.map { it.actionIntent } + notification.contentIntent).all { it.isImmutable })

        // Its end button ends the call through the engine, and the notification goes with the call.
        controller.withIntent(shadowOf(notification.actions[0].actionIntent).savedIntent).startCommand(0, 3)
        assertEquals(Call.State.Released, call.state)
        val stop = nextService()!!
        assertEquals("CALL_NOTIFICATION_ACTION_STOP_FOREGROUND", stop.action)
        controller.withIntent(stop).startCommand(0, 4)
        assertTrue(shadowOf(service).isStoppedBySelf)
        CallManager.currentContact = null
    }
}
