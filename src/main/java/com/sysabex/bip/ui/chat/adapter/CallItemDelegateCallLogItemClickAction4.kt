/*
 * Shows the participant-selection action sheet for the looked-up users, passing false and a
 * callback built by i(delegate, 1). The context must be a FragmentActivity, because the unchecked
 * cast to reach its support fragment manager throws otherwise.
 */
package com.sysabex.bip.ui.chat.adapter

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.polidea.rxandroidble2.i
import com.sysabex.bip.voip.conference.actionsheets.ActionSheetSelectParticipantFragment
import com.sysabex.entities.Sql.UserEntity

internal class CallItemDelegateCallLogItemClickAction4(
    private val context: Context,
    private val delegate: CallItemDelegate
) : (List<UserEntity>) -> Unit {
    override fun invoke(users: List<UserEntity>) {
        return ActionSheetSelectParticipantFragment.show(
            (context as FragmentActivity).supportFragmentManager,
            users,
            false,
            i(delegate, 1)
        )
    }
}
