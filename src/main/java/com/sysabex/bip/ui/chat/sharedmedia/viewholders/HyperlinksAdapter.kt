package com.sysabex.bip.ui.chat.sharedmedia.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import com.sysabex.bip.R
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter
import com.sysabex.bip.ui.hyperlink.Hyperlink

/** A piece of a message's text with the link it stands for. */
data class Particle(val text: String, val hyperlink: Hyperlink)

/** The links of one shared-link row: each row shows the link's text and carries the Hyperlink in its tag. */
class HyperlinksAdapter(theme: Theme) : BipThemeRecyclerViewListAdapter<Particle, HyperlinksAdapterViewHolder>(theme) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = HyperlinksAdapterViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_shared_hyperlink, parent, false),
    )

    override fun onBindThemedViewHolder(theme: Theme, holder: HyperlinksAdapterViewHolder, position: Int) {
        val particle = getItem(position)
        holder.titleView.text = particle.text
        holder.itemView.tag = particle.hyperlink
    }
}
