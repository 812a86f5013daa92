package com.sysabex.bip.ui.channel.featurechannels

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.sysabex.bip.ui.base.BaseFragmentActivity
import com.sysabex.bip.ui.channel.search.SearchActivity
import com.sysabex.channels.helpers.FragmentType

/**
 * The channels' container screen: it shows the page its "extra_type" (a [FragmentType]) names, a channel list's
 * "see all" page or the followed channels. The search opens the channel search screen, and a channel's info the
 * channel info screen ("CHANNEL_JID": the channel's jid), and this screen closes.
 */
class ChannelContainerActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val page: Fragment = when (val type = intent.getSerializableExtra("extra_type") as? FragmentType) {
            is FragmentType.AllChannels -> AllChannelsFragment().apply {
                arguments = AllChannelsFragmentArgs(type.type.ordinal).toBundle()
            }
            FragmentType.FollowedChannels -> FollowedChannelsFragment()
            FragmentType.Search -> return openInstead(Intent(this, SearchActivity::class.java))
            is FragmentType.ChannelInfo -> return openInstead(
                Intent(this, com.sysabex.bip.ui.channel.ChannelInfoActivity::class.java).putExtra("CHANNEL_JID", type.id))
            null -> return finish()
        }
        supportFragmentManager.beginTransaction().replace(android.R.id.content, page).commit()
    }

    private fun openInstead(intent: Intent) {
        startActivity(intent)
        finish()
    }
}
