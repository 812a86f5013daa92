package o

import com.sysabex.bip.ui.chat.sharedmedia.SharedMediaListener
import com.sysabex.bip.ui.chat.sharedmedia.SharedMediaScrollListener
import com.sysabex.bip.ui.chat.sharedmedia.adapters.SharedMediaListAdapter
import com.sysabex.biputil.ui.base.components.BipRecyclerView
import javax.inject.Provider

// The channel info screen's pieces under the names it imports.

/** The affiliates screen's input (role, channel id) under the name the channel info screen makes it by. */
typealias ChannelAffiliatesRequest = common.ChannelAffiliatesInput

/** The address settings (the channel links' start, "url_channel_join"). */
typealias DomainManager = com.sysabex.data.domainmanager.DomainManager

/** The channel infos last read on this device, by the channel's jid; an updated channel is dropped from it. */
object ChannelInfoCache {
    @JvmField
    val cache: MutableMap<String, com.sysabex.entities.channel.response.BipChannelInfoResponseModel> =
        java.util.concurrent.ConcurrentHashMap()
}

/** The channel requests' HTTP client and address setting, from the graph's providers. */
object HttpClientFactory {
    @JvmStatic
    fun <T> create(provider: Provider<T>): T = provider.get()
}

object EndpointConfigFactory {
    @JvmStatic
    fun <T> create(provider: Provider<T>): T = provider.get()
}

/** A tap on a shared-media row of an info screen. */

/** A screen whose shared-media panel tells it when its rows change. */
interface SharedMediaPanelCallback : SharedMediaListener {
    fun onSharedMediaChanged()
}

/** A screen that makes the scroll listener of its shared-media list. */
interface SharedMediaControllerProvider {
    fun createSharedMediaController(
        sharedMediaRecyclerView: BipRecyclerView,
        adapter: SharedMediaListAdapter?,
        jid: String,
        clickListener: SharedMediaClickListener?,
    ): SharedMediaScrollListener
}
