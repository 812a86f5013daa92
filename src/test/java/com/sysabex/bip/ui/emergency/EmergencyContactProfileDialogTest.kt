/*
 * The dialog is shown inside a test host that implements EmergencyHost, so each action the dialog
 * triggers becomes a string in the host's list. The contact reaches the dialog as an
 * EmergencyUserModel in its arguments. The test reads the name and button labels from the views,
 * taps Call, then checks the host's list and that the fragment is gone.
 */
package com.sysabex.bip.ui.emergency

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.sysabex.bip.R
import com.sysabex.bip.ui.emergency.dboperations.EmergencyUserModel
import com.sysabex.bip.ui.emergency.ui.EmergencyHost
import com.sysabex.bip.ui.emergency.ui.dialogs.EmergencyContactProfileDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An emergency contact's profile: its name and actions; Call goes to the hosting screen with the contact's number. */
@RunWith(RobolectricTestRunner::class)
class EmergencyContactProfileDialogTest {
    /** The screen hosting the dialog (the emergency screen's role): it records what it is asked. */
    class Host : AppCompatActivity(), EmergencyHost {
        /**
         * Each callback adds one line prefixed by its action, so the list shows which host method
         * ran and with what arguments.
         */
        val asked = mutableListOf<String>()
        override fun onCallRequested(number: String, name: String, isSosContactClick: Boolean) { asked += "call $number $name" }
        override fun openChat(jid: String) { asked += "chat $jid" }
        override fun onLocationRequested(jid: String) { asked += "location $jid" }
        override fun onDeleteContactRequested(jid: String) { asked += "delete $jid" }
    }

    @Test
    fun callAsksTheHostToCallTheContactAndCloses() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val dialog = EmergencyContactProfileDialog().apply {
            // The identifier has a part after @. The call request is expected to carry only the
            // part before @, together with the name.
            arguments = bundleOf("EMERGENCY_CONTACT" to EmergencyUserModel("905551112233@bip.test", "Ayse", false, null))
        }
        dialog.show(host.supportFragmentManager, "profile")
        shadowOf(Looper.getMainLooper()).idle()
        val view = dialog.requireView()

        assertEquals("Ayse", view.findViewById<TextView>(R.id.tv_emergency_profile_name).text.toString())
        // Each action is an included layout, so its label is found inside it by the shared text
        // id.
        val labels = listOf(R.id.eldb_emergency_profile_call_action, R.id.eldb_emergency_profile_message_action, R.id.eldb_emergency_profile_location_action)
            .map { view.findViewById<View>(it).findViewById<TextView>(R.id.tv_emergency_left_drawable_button_text).text.toString() }
        assertEquals(listOf("Call", "Message", "Send location"), labels)

        view.findViewById<View>(R.id.eldb_emergency_profile_call_action).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("call 905551112233 Ayse"), host.asked)
        // After idling, the dismissal has run and no fragment remains under the tag.
        assertNull(host.supportFragmentManager.findFragmentByTag("profile"))
    }
}
