/*
 * Binds a list of StoryViewer items to avatar rows. The diff checks compare viewers, and each bind
 * passes the viewer's jid, account type and profile image pid to MessageRepositoryImpl.loadAvatar.
 * Every view type inflates the same first_viewer_item layout into a FirstViewerViewHolder.
 */
package com.sysabex.bip.stories.browse.my

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.biputil.ui.base.adapters.BipRecyclerViewListAdapter
import com.sysabex.biputil.ui.base.holders.BipRecyclerViewHolder
import com.sysabex.bip.R
import com.sysabex.bip.image.MessageRepositoryImpl
import common.StoryViewer

class FirstViewersRecyclerViewAdapter : BipRecyclerViewListAdapter() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Both items must be StoryViewer or the cast throws; identity here is full object
        // equality.
        return oldItem as StoryViewer == newItem as StoryViewer
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Contents count as unchanged when the two viewers share a jid.
        return (oldItem as StoryViewer).jid == (newItem as StoryViewer).jid
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        (holder as FirstViewerViewHolder).let { firstViewerVH ->
            getItemAt(i).let { element ->
                element as StoryViewer
                // Cached avatars may be reused because ignoreCache is false, and a fallback image
                // is allowed.
                MessageRepositoryImpl.loadAvatar(
                    iv = firstViewerVH.avatarView,
                    remoteJid = element.jid,
                    accountType = element.accountType,
                    profileImagePid = element.profileImagePid,
                    ignoreCache = false,
                    shouldUseFallbackImage = true
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // The view type i is ignored, so every row gets the same kind of holder.
        return FirstViewerViewHolder(parent)
    }

    class FirstViewerViewHolder(parent: ViewGroup) : BipRecyclerViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.first_viewer_item,
            parent,
            false
        )
    ) {
        /**
         * Looked up once per holder, so binding does not search the view tree again.
         */
        val avatarView: ImageView = itemView.findViewById(R.id.iv_circle_avatar)
    }
}
