/*
 * The test shows the dialog in a plain activity and walks its view tree to gather the call
 * buttons' primary texts. It then taps Continue twice, checking currentStep and which step layout
 * is visible between the taps.
 */
package com.sysabex.bip.ui.emergency

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.sysabex.bip.R
import com.sysabex.bip.ui.emergency.ui.dialogs.EmergencyIntroductionDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The emergency introduction: step 1 the call buttons, Continue shows step 2 (add a contact), Continue again closes it. */
@RunWith(RobolectricTestRunner::class)
class EmergencyIntroductionDialogTest {
    @Test
    fun continueWalksThroughBothStepsAndCloses() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = EmergencyIntroductionDialog()
        dialog.show(activity.supportFragmentManager, "intro")
        shadowOf(Looper.getMainLooper()).idle()
        val view = dialog.requireView()
        val addNew = view.findViewById<View>(R.id.cl_emergency_introduction_add_new)
        val primaries = mutableListOf<String>()
        // This recursive, depth-first walk collects the text of every view with the primary-text
        // id, so the list follows layout order.
        fun collect(v: View) {
            if (v.id == R.id.tv_emergency_primary_text) primaries.add((v as TextView).text.toString())
            if (v is android.view.ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
        }
        collect(dialog.callButtonsStepLayout)
        // Two call buttons are expected, in this order.
        assertEquals(listOf("112", "155"), primaries)
        assertEquals(View.VISIBLE, dialog.callButtonsStepLayout.visibility)
        assertEquals(View.GONE, addNew.visibility)
        assertEquals("New emergency contact",
            view.findViewById<TextView>(R.id.tv_emergency_left_drawable_button_text).text.toString())

        view.findViewById<View>(R.id.btn_emergency_introduction_continue).performClick()
        // idleFor advances the looper clock by one second, so work that the step change posts with
        // a delay also runs before visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(2, dialog.currentStep)
        assertEquals(View.VISIBLE, addNew.visibility)
        assertEquals(View.GONE, dialog.callButtonsStepLayout.visibility)

        view.findViewById<View>(R.id.btn_emergency_introduction_continue).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // On the second step, Continue dismisses the dialog instead of advancing.
        assertNull(activity.supportFragmentManager.findFragmentByTag("intro"))
    }
}
