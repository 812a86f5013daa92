package com.sysabex.bip.ui.channel.featurechannels

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.sysabex.bip.ui.base.BaseFragmentActivity
import com.sysabex.bip.ui.channel.search.SearchActivity
import com.sysabex.channels.helpers.FragmentType

/**
 * The channels' container screen: a navigation host whose one page is the one its "extra_type" (a [FragmentType])
 * names, a channel list's "see all" page or the followed channels (their back steps go through the host; at its start
 * the followed channels close the screen). The search opens the channel search screen, and a channel's info the
 * channel info screen ("CHANNEL_JID": the channel's jid), and this screen closes.
 */
class ChannelContainerActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val (page: Class<out Fragment>, args: Bundle?) = when (val type = intent.getSerializableExtra("extra_type") as? FragmentType) {
            is FragmentType.AllChannels -> AllChannelsFragment::class.java to AllChannelsFragmentArgs(type.type.ordinal).toBundle()
            FragmentType.FollowedChannels -> FollowedChannelsFragment::class.java to null
            FragmentType.Search -> return openInstead(Intent(this, SearchActivity::class.java))
            is FragmentType.ChannelInfo -> return openInstead(
                Intent(this, com.sysabex.bip.ui.channel.ChannelInfoActivity::class.java).putExtra("CHANNEL_JID", type.id))
            null -> return finish()
        }
        val host = supportFragmentManager.findFragmentByTag(HOST_TAG) as? NavHostFragment ?: NavHostFragment().also {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, it, HOST_TAG)
                .setPrimaryNavigationFragment(it).commitNow()
        }
        val navController = host.navController
        val destination = FragmentNavigator.Destination(navController.navigatorProvider.getNavigator(FragmentNavigator::class.java))
            .apply {
                id = PAGE_ID
                setClassName(page.name)
            }
        val graph = NavGraph(navController.navigatorProvider.getNavigator(NavGraphNavigator::class.java)).apply {
            id = GRAPH_ID
            addDestination(destination)
            setStartDestination(PAGE_ID)
        }
        navController.setGraph(graph, args)
    }

    private fun openInstead(intent: Intent) {
        startActivity(intent)
        finish()
    }

    private companion object {
        const val HOST_TAG = "channel_container_host"
        const val GRAPH_ID = 1
        const val PAGE_ID = 2
    }
}
