package com.sysabex.bip.ui.channel

import android.content.Context
import android.content.Intent
import com.sysabex.entities.channel.enums.ChannelRoleType

/**
 * Adding an affiliate to a channel: the tree holds no screen of its own for it, so it opens the affiliates screen's
 * subscriber search (role NONE, by number) for the channel; the role asked for goes along as "ADD_ROLE".
 */
object ChannelAddAffiliateActivity {
    @JvmStatic
    fun startChannelAddAffiliateActivity(context: Context, channelId: String, role: ChannelRoleType): Intent =
        Intent(context, ChannelAffiliatesActivity::class.java)
            .putExtra("ROLE", ChannelRoleType.NONE)
            .putExtra("CHANNEL_ID", channelId)
            .putExtra("ADD_ROLE", role)
}
