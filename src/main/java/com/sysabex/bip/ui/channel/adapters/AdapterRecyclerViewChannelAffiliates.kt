/*
 * Shows a channel's affiliates as themed rows with nickname and avatar, plus a three-dots button
 * and long-press action for anyone other than the signed-in user. onBindViewHolder fills rows from
 * filteredAffiliateList, and getItemCount reads the same list, so positions stay aligned. Row
 * actions go to callback. The holder's bind applies theme colors separately from the data binding.
 */
package com.sysabex.bip.ui.channel.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
import com.sysabex.bip.utils.EmptyProfilePhotoHelper
import com.sysabex.biputil.ui.base.components.CircleFrameImageView
import com.sysabex.entities.channel.response.GetChannelAffiliatesResponseModel
import java.util.ArrayList
import o.AccountUtils
import common.AdapterFilter
import common.AffiliateClickListener
import common.AvatarHelper
import o.BipTheme
import com.sysabex.bip.image.ImageLoader
import com.sysabex.bip.image.ImageRequest
import o.ThemeHelper
import zen.ViewUtils

class AdapterRecyclerViewChannelAffiliates(
    val affiliateList: ArrayList<GetChannelAffiliatesResponseModel>
) : BipThemeRecyclerViewAdapter(), Filterable {

    /**
     * Holds the rows shown; until reassigned it is the very same ArrayList object as
     * affiliateList, so changes to one show in the other.
     */
    var filteredAffiliateList = affiliateList
    /**
     * Read only inside the click lambdas, so a missing assignment fails with
     * UninitializedPropertyAccessException when a row is tapped, not when it is bound.
     */
    lateinit var callback: AffiliateClickListener

    /** The screen that shows the list (it takes row taps). */
    var listener: common.ChannelClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AffiliatesViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.item_channel_affiliates,
                    parent,
                    false
                )
        )
    }

    override fun onBindViewHolder(
        theme: BipTheme,
        holder: BipThemeRecyclerViewHolder,
        position: Int
    ) {
        // Smart cast; any other holder type throws ClassCastException here.
        holder as AffiliatesViewHolder
        val item = filteredAffiliateList[position]

        holder.nameView.text = item.nickName

        // The placeholder is derived from the same URL as the avatar request.
        val url = AccountUtils.getAvatarUrl(item.username)
        ImageLoader.load(ImageRequest(holder.avatarView, url).apply {
            this.placeholder = AvatarHelper.createEmptyPhoto(url, EmptyProfilePhotoHelper.PhotoType.AVATAR)
            isAvatar = true
        }, null)

        // Usernames are compared, and the signed-in user's own row gets no actions.
        val isLoggedInUser = item.username == AccountUtils.getCurrentUsername()
        val buttonOptions = holder.dotsView
        if (!isLoggedInUser) {
            holder.itemView.setOnLongClickListener {
                callback.onLongPressed(item)
                true
            }
            ViewUtils.setVisible(true, buttonOptions)
            buttonOptions.setOnClickListener {
                callback.onThreeDotsImageView(item)
            }
        } else {
            ViewUtils.setVisible(false, buttonOptions)
            // Views are recycled, so the listeners and visibility set for another user's row must
            // be cleared here, or the own row would keep them.
            holder.itemView.setOnLongClickListener(null)
            buttonOptions.setOnClickListener(null)
        }
    }

    override fun getItemCount(): Int {
        return filteredAffiliateList.size
    }

    override fun getFilter(): Filter {
        return affiliateFilter
    }

    /**
     * Returned by getFilter and built with this adapter.
     */
    val affiliateFilter = AdapterFilter(this, 1)

    inner class AffiliatesViewHolder(view: View) : BipThemeRecyclerViewHolder(view) {

        val nameView: TextView = view.findViewById(R.id.affiliatesName)
        val avatarView: CircleFrameImageView = view.findViewById(R.id.affiliatesAvatarImageView)
        val dotsView: View = view.findViewById(R.id.img_three_dots)

        override fun bind(theme: BipTheme) {
            ThemeHelper.setTextColor(theme, nameView, R.attr.themeTextPrimaryColor)
            ThemeHelper.setTint(theme, dotsView, R.attr.themeIconPrimaryTint)
        }
    }
}
