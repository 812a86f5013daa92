/*
 * Opens a single-choice dialog for who may send messages in the group, with item 0 for all
 * participants and item 1 for only admins. The preselected item follows the activity's stored
 * mode. The pick is handed to AdminModeChoiceListener, which sends the change.
 */
package com.sysabex.bip.ui.social

import android.view.View
import com.sysabex.bip.R
import o.AlertMenuBuilder

class AdminModeClickListener(val activity: SocialInfoActivity) : View.OnClickListener {

    companion object {
        /**
         * Counters stepped modulo 128 on clicks; they do not affect which item is checked.
         */
        private var stateValue= 0x1
        private var stateIndex= 0x0
    }

    override fun onClick(view: View) {
        stateIndex = ((stateValue + 97) % 128)
        val items = arrayOfNulls<CharSequence>(2)
        var text = activity.getString(R.string.all_participants)
        items[0] = text
        text = activity.getString(R.string.only_admins)
        // Starts at 1 (only admins) and drops to 0 when the activity is not in admin-only mode.
        var checkedItem = 1
        items[1] = text
        if (SocialInfoActivity.isOnlyAdminMode(activity)) {
            stateValue = ((stateIndex + 89) % 128)
        } else {
            checkedItem = 0
        }
        val hostActivity = SocialInfoActivity.getHostActivity(activity)
        // The dialog is built on the host activity, and its title, message and button texts are
        // read from the builder's own context.
        val builder = AlertMenuBuilder(hostActivity)
        builder.title = builder.context.getString(R.string.send_messages)
        builder.message = builder.context.getString(R.string.send_messages_dialog_desc)
        builder.cancelText = builder.context.getString(R.string.dialog_btn_cancel)
        builder.okText = builder.context.getString(R.string.dialog_btn_ok)
        builder.setSingleChoiceItems(items, checkedItem, AdminModeChoiceListener(this)).show()
    }
}
