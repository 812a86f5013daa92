package com.sysabex.bip.voip.remotecalling

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import com.sysabex.bip.ui.main.BiPActivity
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

/** Another app asks BiP to call a number: the call waits for the main screen, which is brought up to place it. */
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
        assertEquals(BiPActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
