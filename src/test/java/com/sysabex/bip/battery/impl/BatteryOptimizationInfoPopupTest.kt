/*
 * Shows the battery-optimization info dialog fragment on a bare AppCompatActivity and follows it
 * from absent to shown to dismissed. Each step that changes the fragment is followed by idling the
 * main looper, because the fragment transactions only take effect once queued main-thread work
 * runs. isShowing is asked before and after each step.
 */
package com.sysabex.bip.battery.impl

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.sysabex.bip.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The main screen shows the battery-optimization explanation once; Continue is the only way out. */
@RunWith(RobolectricTestRunner::class)
class BatteryOptimizationInfoPopupTest {

    @Test
    fun popupExplainsBatteryOptimizationAndContinueClosesIt() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragmentManager = activity.supportFragmentManager
        assertFalse(BatteryOptimizationInfoPopup.isShowing(fragmentManager))

        var closed = false
        // The dismiss callback sets a local flag, which is the test's only sign that Continue went
        // through the dismissal path.
        val popup = BatteryOptimizationInfoPopup().apply { onDismissCallback = { closed = true } }
        popup.showPopup(fragmentManager)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(BatteryOptimizationInfoPopup.isShowing(fragmentManager))
        // Not cancelable, so back presses and outside taps are not meant to close it.
        assertFalse(popup.isCancelable)
        val dialog = popup.dialog!!
        val desc = dialog.findViewById<TextView>(R.id.popup_desc).text.toString()
        assertEquals(activity.getString(R.string.battery_optimization_popup_desc, activity.getString(R.string.app_name)), desc)

        dialog.findViewById<TextView>(R.id.continue_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(closed)
        assertFalse(BatteryOptimizationInfoPopup.isShowing(fragmentManager))
    }
}
