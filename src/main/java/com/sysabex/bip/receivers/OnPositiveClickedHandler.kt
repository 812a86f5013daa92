/*
 * Acts as the positive-button action after a successful group join, taking the joined group's jid.
 * An empty jid backs out of the current activity, a jid matching the receiver's currentJid
 * (ignoring case) leaves the user in place, and any other jid opens GroupChatActivity for it.
 */
package com.sysabex.bip.receivers

import android.content.Intent
import com.sysabex.bip.ui.base.BaseFragmentActivity
import com.sysabex.bip.ui.chat.GroupChatActivity
import common.Logger

internal class OnPositiveClickedHandler(
    private val receiver: GroupAndChannelJoinReceiver
) : (String) -> Unit {
    override fun invoke(groupJid: String) {
        Logger.i("GroupAndChannelReceiver", "groupJid: $groupJid")
        if (groupJid.isEmpty()) {
            var context = receiver.context as BaseFragmentActivity
            context.onBackPressed()
        } else {
            if (!groupJid.equals(
                    receiver.currentJid,
                    true
                )
            ) { //if opened group chat is the group with the link, stay in that chat
                var intent: Intent =
                    Intent(
                        receiver.context,
                        GroupChatActivity::class.java
                    )
                intent.putExtra("EXTRA_WITH_JID", groupJid)
                intent.putExtra(
                    "EXTRA_DETECTED_CONTEXT",
                    1
                )
                // The current activity is left running here, unlike the 4224 path, which finishes
                // it.
                receiver.context.startActivity(intent)
            }
        }
    }
}
