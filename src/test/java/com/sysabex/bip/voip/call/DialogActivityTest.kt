/*
 * Opens DialogActivity under Robolectric and tracks the shared unnamed.AppConfig.dialogVisible
 * flag. The flag is true while the notice is up and false once the activity finishes. The first
 * test closes the notice with its button, the second with the CLOSE_DIALOG_ACTIVITY_ACTION
 * broadcast, and each idles the main looper afterwards so the close has run before the checks.
 */
package com.sysabex.bip.voip.call

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The older notice that a phone-network call ended the app call: it tells which call did, and OK closes it. */
@RunWith(RobolectricTestRunner::class)
class DialogActivityTest {
    @Test
    fun noticeTellsOfTheIncomingPhoneCallAndOkClosesIt() {
        val app = BipApplication.instance
        // EXTRA_INCOMING_GSM_CALL set to true selects the incoming-call message, checked against
        // dialog_message_incoming below.
        val screen = Robolectric.buildActivity(DialogActivity::class.java,
            Intent(app, DialogActivity::class.java).putExtra("EXTRA_INCOMING_GSM_CALL", true)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(app.getString(R.string.dialog_message_incoming), shadowOf(dialog).message.toString())
        assertTrue(unnamed.AppConfig.dialogVisible)

        // OK is the neutral button, so clicking it must finish the screen and clear the visible
        // flag.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
        assertFalse(unnamed.AppConfig.dialogVisible)
    }

    @Test
    fun closeBroadcastClosesTheNoticeAndItIsNoLongerShowing() {
        val app = BipApplication.instance
        // Opened without the extra, so only the broadcast close path is exercised.
        val screen = Robolectric.buildActivity(DialogActivity::class.java, Intent(app, DialogActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(unnamed.AppConfig.dialogVisible)

        // setPackage limits delivery of the close action to this app's package.
        app.sendBroadcast(Intent("CLOSE_DIALOG_ACTIVITY_ACTION").setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
        assertFalse(unnamed.AppConfig.dialogVisible)
    }
}
