package com.sysabex.bip.location.data.source

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sysabex.bip.R
import com.sysabex.bip.voip.callhistory.FavoriteContactsView
import com.sysabex.biputil.ui.base.callbacks.swipereorder.SwipeReorderTouchHelper

/**
 * The callbacks several screens hand on, told apart by [id] (the number each call site passes). Written for the
 * cases of the built screens: 10, the calls screen's tab titles (all calls, missed calls); 11, the dial pad page's
 * refused-permission result (13: the new call screen's video call question); 12, the favourites row
 * starting a row drag; 9, the user-selection screen's answer.
 */
class FragmentResultAdapter(private val owner: Any, private val id: Int) :
    TabLayoutMediator.TabConfigurationStrategy, SwipeReorderTouchHelper, androidx.fragment.app.FragmentResultListener {

    /**
     * 11: the dial pad page hears that call permissions were refused; nothing tells what it does, so nothing.
     * 13: the new call screen's video call question: approved, the video call to its number starts and the screen closes.
     * 9: the user-selection list's answer (mode and checked jids) becomes the screen's result, and the screen closes.
     */
    override fun onFragmentResult(requestKey: String, result: android.os.Bundle) {
        if (id == 9) {
            val activity = owner as android.app.Activity
            activity.setResult(android.app.Activity.RESULT_OK, android.content.Intent().putExtras(result))
            activity.finish()
            return
        }
        if (id == 13 && result.getInt(com.sysabex.bip.theme.dialogs.BipFragmentDialog.BipDialogResult.RESULT_KEY) ==
            com.sysabex.bip.theme.dialogs.BipFragmentDialog.BipDialogResult.VALUE_OK) {
            val activity = owner as android.app.Activity
            com.sysabex.bip.voip.remotecalling.ActionSheetParticipantCompanion.startCall(activity,
                result.getString("EXTRA_DATA_PROCESSED_MSISDN"), result.getString("EXTRA_DATA_CALL_TYPE"))
            activity.finish()
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        if (id == 10) {
            tab.setText(if (position == 1) R.string.call_history_tab_missed else R.string.call_history_tab_all)
        }
    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        if (id == 12) {
            (owner as FavoriteContactsView).startRowDrag(viewHolder)
        }
    }
}
