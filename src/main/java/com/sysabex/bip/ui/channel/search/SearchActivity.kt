package com.sysabex.bip.ui.channel.search

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R
import com.sysabex.bip.ui.base.BaseFragmentActivity
import com.sysabex.bip.ui.search.SearchChannelsFooter
import com.sysabex.data.AppAuth

/**
 * The channel search screen (opened from a channel list's search box, with the list it came from under
 * Const.BundleKey.KEY_HISTORY_TYPE_WHERE_YOU_CAME_FROM): the typed words ask the channel server through the built
 * channel search (SearchChannelsFooter) and the found channels are listed.
 */
class SearchActivity : BaseFragmentActivity() {
    private var footer: SearchChannelsFooter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_channel_search)
        val empty = findViewById<View>(R.id.tv_channel_search_empty)
        val search = SearchChannelsFooter(this, findViewById(R.id.pb_channel_search), findViewById<RecyclerView>(R.id.rv_channel_search),
            { AppAuth(this) }, { o.ChannelRepository(this, AppAuth(this)) }, { common.ChannelService(this) }) { found ->
            empty.visibility = if (found) View.GONE else View.VISIBLE
        }
        footer = search
        findViewById<EditText>(R.id.et_channel_search).doAfterTextChanged { search.search(it?.toString().orEmpty()) }
    }

    override fun onDestroy() {
        footer?.dispose()
        super.onDestroy()
    }
}
