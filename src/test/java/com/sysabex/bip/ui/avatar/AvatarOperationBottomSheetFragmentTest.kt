/*
 * Shows the sheet on MainScreen with two options in its arguments and lets the main looper run, so
 * that the fragment transaction and view creation finish. It then lays out the options list by
 * hand to read each row's text. Tapping the second row and idling again delivers the fragment
 * result to the listener on the screen's fragment manager and removes the sheet.
 */
package com.sysabex.bip.ui.avatar

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R
import com.sysabex.bip.ui.main.MainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The avatar options sheet, shown on a screen with the options it is given (nothing in the tree opens it yet): it
 * lists each option's text, and a tap hands the option back as the REQUEST_DETAIL_ACTION fragment result and closes.
 */
@RunWith(RobolectricTestRunner::class)
class AvatarOperationBottomSheetFragmentTest {

    @Test
    fun aTappedOptionComesBackAsTheSheetsResult() {
        val screen = MainScreen.launch()
        val take = AvatarOperationItem.Item(R.drawable.ic_camera, R.string.avatarChooserTakePhoto, AvatarChooserActionType.TAKE_PHOTO)
        val delete = AvatarOperationItem.Delete(R.drawable.ic_delete, R.string.avatarChooserDeletePhoto, AvatarChooserActionType.DELETE_PHOTO)
        var chosen: Any? = null
        // The listener is registered before the sheet is shown, with the screen as lifecycle
        // owner, so the result can be delivered while the screen is started.
        screen.supportFragmentManager.setFragmentResultListener(AvatarOperationBottomSheetFragment.REQUEST_DETAIL_ACTION, screen) { _, result ->
            chosen = result.getSerializable(AvatarOperationBottomSheetFragment.REQUEST_DETAIL_KEY)
        }
        val sheet = AvatarOperationBottomSheetFragment().apply { arguments = bundleOf("DETAILS_ITEMS" to arrayOf(take, delete)) }
        sheet.show(screen.supportFragmentManager, AvatarOperationBottomSheetFragment.TAG)
        // show only queues the transaction; idling runs it, so requireView below finds a view.
        shadowOf(Looper.getMainLooper()).idle()

        val list = sheet.requireView().findViewById<RecyclerView>(R.id.options_recycler)
        // The width is fixed at 1000 and the height is at most 2000, so the list can wrap both
        // rows; its children are TextViews in the order of the options.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1000, 2000)
        val texts = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf(screen.getString(R.string.avatarChooserTakePhoto), screen.getString(R.string.avatarChooserDeletePhoto)), texts)

        // The second child is the delete option, so the result must equal that item.
        list.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(delete, chosen)
        assertFalse(sheet.isAdded)
    }
}
