/*
 * Shows the actions sheet in a bare AppCompat activity with two items, lays out its list by hand
 * and checks that both labels are drawn in order. It then taps the second row and reads the
 * position that the sheet posts through the fragment-result API. The listener is registered on the
 * activity's fragment manager before the sheet is shown, so the result posted on the tap reaches
 * it.
 */
package com.sysabex.bip.location

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R
import com.sysabex.bip.location.ui.core.dialog.LocationActionsDialogFragment
import com.sysabex.bip.theme.dialogs.alert.model.AlertDialogItemData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The location actions sheet lists its actions; a tap hands the action's position back and closes the sheet. */
@RunWith(RobolectricTestRunner::class)
class LocationActionsDialogFragmentTest {
    @Test
    fun aTappedActionIsHandedBackAndTheSheetCloses() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Starts at -1, a position no row has, so an unchanged value shows that no result arrived.
        var picked = -1
        activity.supportFragmentManager.setFragmentResultListener(LocationActionsDialogFragment.RESULT_SELECTED_POSITION, activity) { _, result ->
            picked = result.getInt(LocationActionsDialogFragment.ARG_SELECTED_POSITION)
        }
        val items = arrayListOf(AlertDialogItemData(R.drawable.ic_white_check, "Send location"), AlertDialogItemData(R.drawable.ic_white_check, "Open in maps"))
        val sheet = LocationActionsDialogFragment().apply { arguments = bundleOf("ITEMS" to items) }
        sheet.show(activity.supportFragmentManager, "actions")
        // Runs the pending show transaction so that the sheet's view exists before requireView is
        // called.
        shadowOf(Looper.getMainLooper()).idle()

        val list = sheet.requireView().findViewById<RecyclerView>(R.id.rv_actions)
        // Before layout the RecyclerView has no child views to read, so childCount would be zero
        // and the label check would see an empty list.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        assertEquals(listOf("Send location", "Open in maps"),
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_alert_item_text).text.toString() })
        list.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Row 1 is "Open in maps", the second item, so the listener must have received 1.
        assertEquals(1, picked)
        assertNull(activity.supportFragmentManager.findFragmentByTag("actions"))
    }
}
