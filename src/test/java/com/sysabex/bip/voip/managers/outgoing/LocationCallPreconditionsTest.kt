/*
 * Meets every condition but location permission: network, microphone, an enabled GPS provider and
 * an engine that is not marked registered. It then starts a call carrying coordinates from a
 * contact-card screen. The warning dialog's message must equal the location-permission warning
 * formatted with the app's name, no service may have been started, and the outgoing setup must be
 * back at NONE. Polling reuses OutgoingCallSetupTest.waitFor.
 */
package com.sysabex.bip.voip.managers.outgoing

import android.Manifest
import android.content.Intent
import android.location.LocationManager
import android.widget.TextView
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.bip.ui.chat.AddContactActivity
import com.sysabex.bip.voip.call.CallManager
import com.sysabex.bip.voip.call.CallRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.core.Core
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** A call that carries the caller's location is not set up while the app may not use the location: the user is told why. */
@RunWith(RobolectricTestRunner::class)
class LocationCallPreconditionsTest {
    private val app = BipApplication.instance
    /**
     * A getter, so each use fetches the manager from the component graph again instead of keeping
     * one from construction.
     */
    private val manager get() = app.getActivityComponent().appComponent.fgOutgoingCallManager.get()

    @Test
    fun locationCallWithoutLocationPermissionIsToldAndNotSetUp() {
        CallSetupConditions.online(app)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // GPS is enabled so that the only unmet condition is the location permission.
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Not marked registered, unlike in CallSetupConditions.ready.
        o.LinphoneManager.create(Core())
        val card = File(app.cacheDir, "loc.vcf").apply { writeText("BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Ayse\r\nTEL:0530-111-22-33\r\nEND:VCARD\r\n") }
        // The contact screen only hosts the call; its card is not tapped in this test.
        val screen = Robolectric.buildActivity(AddContactActivity::class.java,
            Intent(app, AddContactActivity::class.java).putExtra(AddContactActivity.VCARD_PATH, card.path)).setup().get()

        // The latitude and longitude are what set this request apart from a plain call here.
        val call = CallRequest().apply { destination = "05301112233"; latitude = 41.0; longitude = 29.0 }.build()
        CallManager.getInstance().startCall(call, screen)
        // Polls up to 5 s for any dialog; if none appears, getLatestDialog below returns null and
        // the test fails.
        OutgoingCallSetupTest.waitFor { ShadowDialog.getLatestDialog() != null }

        val told = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        assertEquals(app.getString(R.string.voip_geo_location_gps_permission_warning_message, app.getString(R.string.app_name)), told)
        assertNull(shadowOf(app).nextStartedService)
        // Subscribing with an empty list and blocking on the first emission reads the setup's
        // state once.
        assertEquals(FgOutgoingCallManager.State.NONE, manager.observeStates(emptyList()).blockingFirst())
    }
}
