/*
 * Shows the expiry sheet on a bare FragmentActivity and reads its list after a manual measure and
 * layout. The first case hands in DateItem(6, HOUR) as the selected end and listens for
 * REQUEST_EXPIRE_DATE on the activity's fragment manager. It checks the row texts and details,
 * then taps the 1-day row and expects that item back with the sheet removed. The second case hands
 * in empty arguments, taps the custom-date row and confirms the date picker, which ends in an
 * ArrayIndexOutOfBoundsException.
 */
package com.sysabex.bip.group.poll.ui.view

import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R
import com.sysabex.bip.group.poll.ui.viewmodel.expire.ExpireItem
import com.sysabex.bip.group.poll.ui.viewmodel.expire.ExpireTimeUiType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The poll expiry sheet (the poll screen's end row opens it), shown by itself with the expiry the poll
 * has: it offers unlimited, the preset ends between the settings' limits (1 hour .. 30 days) and a custom date, marks the
 * handed-in one, and a tapped preset goes back as the REQUEST_EXPIRE_DATE result as the sheet closes.
 */
@RunWith(RobolectricTestRunner::class)
class GroupPollExpireDateDialogFragmentTest {
    @Test
    fun listsTheEndsMarksTheCurrentOneAndAnswersATappedOne() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var answer: Any? = null
        // Tied to the host's lifecycle, the listener stores the ExpireItem read back from the
        // result bundle; it runs through the main looper, which is why the looper is drained
        // before the answer is checked.
        host.supportFragmentManager.setFragmentResultListener(GroupPollExpireDateDialogFragment.REQUEST_EXPIRE_DATE, host) { _, result ->
            answer = result.getSerializable(GroupPollExpireDateDialogFragment.EXTRA_EXPIRE_DATE)
        }
        val sheet = GroupPollExpireDateDialogFragment().apply {
            arguments = bundleOf(GroupPollExpireDateDialogFragment.EXTRA_SELECTED_DATE to ExpireItem.DateItem(6, ExpireTimeUiType.HOUR))
        }
        sheet.show(host.supportFragmentManager, GroupPollExpireDateDialogFragment.TAG)
        shadowOf(Looper.getMainLooper()).idle()
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.selection_recyclerview)
        // measure(0, 0) passes UNSPECIFIED specs, since a spec of zero has zero mode bits; the
        // 3000 px layout then gives all eight rows view holders.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 3000)
        fun text(position: Int, id: Int) =
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id)
        // Eight rows in order: unlimited, six presets from 1 hour to 7 days, and custom date; the
        // unit word is not made singular, so a count of 1 reads "1 hours".
        assertEquals(listOf("Unlimited", "1 hours", "6 hours", "12 hours", "1 days", "3 days", "7 days", "Custom date"),
            (0 until list.adapter!!.itemCount).map { text(it, R.id.dateTextView).text.toString() })
        // Row 2 is the handed-in 6-hour end and shows an "Ends" detail, while the unselected 1-day
        // preset in row 4 hides its detail.
        assertTrue(text(2, R.id.dateDetailTextView).text.startsWith("Ends "))
        assertEquals(android.view.View.GONE, text(4, R.id.dateDetailTextView).visibility)

        // Tapping row 4's container sends DateItem(1, DAY) as the result and dismisses the sheet,
        // so it is no longer added.
        list.findViewHolderForAdapterPosition(4)!!.itemView.findViewById<android.view.View>(R.id.dateContainer).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ExpireItem.DateItem(1, ExpireTimeUiType.DAY), answer)
        assertFalse(sheet.isAdded)
    }

    @Test
    fun aCustomDateOpensTheDatePickerAndStopsAtTheTimePickersHiddenStrings() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Empty arguments mean no end is handed in.
        val sheet = GroupPollExpireDateDialogFragment().apply { arguments = android.os.Bundle() }
        sheet.show(host.supportFragmentManager, GroupPollExpireDateDialogFragment.TAG)
        shadowOf(Looper.getMainLooper()).idle()
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.selection_recyclerview)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 3000)
        // Row 7 is custom date, the last of the eight rows.
        list.findViewHolderForAdapterPosition(7)!!.itemView.findViewById<android.view.View>(R.id.dateContainer).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet opens a platform DatePickerDialog; ShadowDialog returns the latest dialog
        // shown.
        val datePicker = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        assertTrue(datePicker.isShowing)
        // A picked day opens the app's time picker, whose constructor reads hidden strings (its table is empty).
        org.junit.Assert.assertThrows(ArrayIndexOutOfBoundsException::class.java) {
            // Calling onClick with BUTTON_POSITIVE is how a press on the picker's OK button
            // reaches its date-set callback.
            datePicker.onClick(datePicker, android.content.DialogInterface.BUTTON_POSITIVE)
        }
    }
}
