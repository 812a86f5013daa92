package com.sysabex.bip.voip.call.service

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.voip.call.DummyNotificationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.core.Address
import org.linphone.core.Call
import org.linphone.core.Core
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl

@RunWith(RobolectricTestRunner::class)
class BackToImCallInfoServiceTest {
    companion object {
        /** The engine's current call: a voice call with 905551112233, accepted. */
        fun voiceCallRunning(): Call {
            val core = Core()
            o.LinphoneManager.create(core)
            val call = Call(Address("905551112233", "sip.bip.example"))
            core.setCurrentCall(call)
            call.accept()
            return call
        }
    }

    @Test
    fun messageFromTheCallNotificationOpensTheChatAndFloatsTheCallUntilItEnds() {
        // A voice call with another user is running, and the app may draw over other apps.
        val call = voiceCallRunning()
        ShadowSettings.setCanDrawOverlays(true)

        // The user taps Message on the in-call notification.
        val app = ApplicationProvider.getApplicationContext<Context>()
        val tap = Intent(app, DummyNotificationActivity::class.java)
            .setAction(DummyNotificationActivity.CALL_NOTIFICATION_ACTION_MESSAGE)
            .putExtra(DummyNotificationActivity.CALL_NOTIFICATION_ACTION_MESSAGEMSISDN, "905551112233")
        val trampoline = Robolectric.buildActivity(DummyNotificationActivity::class.java, tap).create().get()
        val started = shadowOf(trampoline).nextStartedService
        assertEquals(BackToImCallInfoService::class.java.name, started.component!!.className)

        // The call window floats over the chat, its light green while the call runs.
        val controller = Robolectric.buildService(BackToImCallInfoService::class.java, started).create().startCommand(0, 1)
        val service = controller.get()
        val windowManager = app.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        assertTrue(Shadow.extract<ShadowWindowManagerImpl>(windowManager).views.contains(service.floatingView))
        assertEquals(0xFF43A047.toInt(), service.indicator.indicatorColor)

        // The other side hangs up: the window goes.
        call.terminate()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    @Config(shadows = [RefusingWindowManager::class])
    fun callWindowTheSystemRefusesStopsTheServiceWithoutACrash() {
        voiceCallRunning()
        ShadowSettings.setCanDrawOverlays(true)

        // The system refuses the call window: the service stops itself and goes without an error.
        val app = ApplicationProvider.getApplicationContext<Context>()
        val controller = Robolectric.buildService(BackToImCallInfoService::class.java, Intent(app, BackToImCallInfoService::class.java)).create()
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
        controller.destroy()
    }
}

/** The system's window manager refusing every window, as it does when drawing over other apps is taken back. */
@Implements(className = "android.view.WindowManagerImpl", isInAndroidSdk = false)
class RefusingWindowManager : ShadowWindowManagerImpl() {
    @Implementation
    override fun addView(view: View, layoutParams: ViewGroup.LayoutParams) {
        throw WindowManager.BadTokenException("permission denied for window type")
    }
}
