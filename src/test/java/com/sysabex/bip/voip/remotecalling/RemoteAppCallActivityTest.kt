package com.sysabex.bip.voip.remotecalling

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import com.sysabex.bip.ui.main.BiPActivity
import com.sysabex.bip.voip.call.CallManager
import com.sysabex.bip.voip.managers.outgoing.CallSetupConditions
import com.sysabex.bip.voip.managers.outgoing.OutgoingCallSetupTest
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.entities.sql.MessageType
import o.CallState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Another app asks the messenger to call a number: the call waits for the main screen, which is brought up and places it. */
@RunWith(RobolectricTestRunner::class)
class RemoteAppCallActivityTest {

    /** The pending call is process-wide; other tests' main screens must not see it. */
    @After
    fun clearPendingCall() {
        CallState.remoteAppExtraMsisdn = null
        CallState.remoteAppCallType = null
    }

    @Test
    fun aCallRequestFromAnotherAppIsHandedToTheMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent().setComponent(ComponentName(app.packageName, RemoteAppCallActivity::class.java.name))
            .putExtra("msisdnForBipCall", "905321234567")
            .putExtra("callTypeForBipCall", "video")
        // Other apps can reach it: the manifest exports it.
        assertTrue(app.packageManager.getActivityInfo(intent.component!!, 0).exported)

        val activity = Robolectric.buildActivity(RemoteAppCallActivity::class.java, intent).setup().get()

        assertEquals("905321234567", CallState.remoteAppExtraMsisdn)
        assertEquals("video", CallState.remoteAppCallType)
        val main = shadowOf(activity).nextStartedActivity
        assertEquals(BiPActivity::class.java.name, main.component!!.className)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)

        // A registered user's main screen places it as the app's video call: the voip service is asked to call the number.
        PreferenceHelper.getPreferences(app).edit().putString("account_jabberID", "905551112233@bip.com").commit()
        CallSetupConditions.ready(app)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        Robolectric.buildActivity(BiPActivity::class.java, main).setup()
        var call: Intent? = null
        OutgoingCallSetupTest.waitFor { call = shadowOf(app).nextStartedService; call?.action == CallManager.ACTION_START_CALL }
        assertEquals(CallManager.getJidFromMsisdn("905321234567"), call!!.getStringExtra(CallManager.EXTRA_JID))
        assertEquals(MessageType.BIP_VIDEO_CALL.value, CallManager.callType)
        assertEquals(null, CallState.remoteAppExtraMsisdn)
    }
}
