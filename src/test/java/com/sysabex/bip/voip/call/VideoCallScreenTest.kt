package com.sysabex.bip.voip.call

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.bip.ui.dialogs.CallTypeActionSheetFragment
import com.sysabex.bip.ui.dialogs.SharedDialogsTest
import com.sysabex.bip.voip.VoipService
import com.sysabex.bip.voip.managers.outgoing.CallSetupConditions
import com.sysabex.bip.voip.managers.outgoing.OutgoingCallSetupTest.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The call-type sheet's video option places a video call; the in-call screen opens on its video screen. */
@RunWith(RobolectricTestRunner::class)
class VideoCallScreenTest {
    private val app = BipApplication.instance

    @Test
    fun videoOptionOpensTheInCallScreenOnTheVideoScreen() {
        val host = Robolectric.buildActivity(SharedDialogsTest.CallHost::class.java).setup().get()
        CallSetupConditions.ready(app)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val request = CallRequest().apply { destination = "905301112233"; alias = "Ayse Demir"; videoEnabled = true }
        val sheet = CallTypeActionSheetFragment().apply { arguments = Bundle().apply { putSerializable("EXTRA_CALL", request.build()) } }
        sheet.show(host.supportFragmentManager, "callType")
        shadowOf(Looper.getMainLooper()).idle()
        sheet.dialog!!.findViewById<View>(R.id.vide_call_container).performClick()

        // The set-up call goes to the engine with video, and the in-call screen is opened for it.
        var started: Intent? = null
        waitFor { started = shadowOf(app).nextStartedService; started?.action == CallManager.ACTION_START_CALL }
        Robolectric.buildService(VoipService::class.java, started).create().startCommand(0, 1)
        assertTrue(o.LinphoneManager.getCoreOrNull()!!.currentCall!!.params.isVideoEnabled)
        var opened: Intent? = null
        waitFor { opened = shadowOf(app).nextStartedActivity; opened?.component?.className == InCallActivity::class.java.name }

        // It shows the video screen, found under the tag and type the activity's video events look for, with the callee.
        val screen = Robolectric.buildActivity(InCallActivity::class.java, opened).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val video = screen.supportFragmentManager.findFragmentByTag("linphone_VideoCallFragment") as VideoCallScreen
        assertTrue(video is VideoCallFragment && video.isVisible)
        assertEquals("905301112233", video.binding.root.findViewById<TextView>(R.id.displayName).text.toString())
    }
}
