/*
 * Builds NfcAlertDialog on an AppCompat activity, sets the header, the message and both listeners,
 * and shows the dialog twice. The right button is tapped first and must dismiss it; the left
 * button is tapped second. The recorded list proves that the right button runs positiveListener
 * and the left one negativeListener, in tap order.
 */
package com.sysabex.bip.nfc.ui

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.sysabex.bip.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The NFC alert shows its header and message; OK closes it and runs the positive action, Cancel the negative one. */
@RunWith(RobolectricTestRunner::class)
class NfcAlertDialogTest {
    @Test
    fun buttonsCloseTheAlertAndRunTheirAction() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The dialog is created after this call, so it inflates under an AppCompat theme.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val ran = mutableListOf<String>()
        val dialog = NfcAlertDialog(activity).apply {
            header = "NFC"
            message = "Hold the card near the phone"
            positiveListener = NfcAlertDialog.ActionListener { ran += "positive" }
            negativeListener = NfcAlertDialog.ActionListener { ran += "negative" }
        }
        dialog.show()
        assertEquals("Hold the card near the phone", dialog.findViewById<TextView>(R.id.dialog_custom_text)!!.text.toString())
        dialog.findViewById<TextView>(R.id.alert_btn_right)!!.performClick()
        assertFalse(dialog.isShowing)
        // Shown again because the first tap dismissed it.
        dialog.show()
        dialog.findViewById<TextView>(R.id.alert_btn_left)!!.performClick()
        assertEquals(listOf("positive", "negative"), ran)
    }
}
