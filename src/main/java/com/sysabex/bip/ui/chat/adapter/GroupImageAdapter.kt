package com.sysabex.bip.ui.chat.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.sysabex.bip.R
import com.sysabex.bip.theme.ThemeUtils
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
import com.sysabex.bip.theme.widgets.BipThemeImageView
import com.sysabex.bip.ui.channel.helpers.ChannelAddressHelper
import com.sysabex.data.entities.GroupedMediaShortEntity
import o.BipTheme
import common.BitUtils
import common.ContextUtils
import unnamed.ImageLoader
import o.PermissionUtils
import o.ThemeHelper
import com.sysabex.biputil.TimeUtils
import common.ViewStateUtils
import zen.ViewUtils
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Adapter for a grid of grouped media. It shows at most four cells, each a photo or video
 * thumbnail with time, star, delivery and view-count badges. When more than four items exist, it
 * turns the fourth cell into a "+N" overlay. The items list and both flags are read at bind time,
 * so a change to them shows up on the next bind.
 */
class GroupImageAdapter(@get:JvmName("getAdapterContext") val context: Context) :
    BipThemeRecyclerViewAdapter(0) {
    /**
     * Glide request manager tied to the adapter's context; bindItem uses it to clear and load each
     * cell's photo view.
     */
    val requestManager: RequestManager = ImageLoader.with(context)
    /**
     * List order is display order; only indices 0 to 3 are bound because getItemCount caps at
     * four, but the full size drives the "+N" count.
     */
    val items: ArrayList<GroupedMediaShortEntity> = ArrayList()
    /**
     * When true, bindItem shows the view count and hides the delivery-state icon, since that icon
     * needs this flag to be false.
     */
    var showViewCount: Boolean = false
    /**
     * Enables delivery display: the seen tint on the time and the state icon, the latter only
     * while view counts are off.
     */
    var showDeliveryState: Boolean = false

    override fun onBindViewHolder(
        bipTheme: BipTheme,
        bipThemeRecyclerViewHolder: BipThemeRecyclerViewHolder,
        position: Int,
    ) {
        // onCreateViewHolder only produces PhotoViewHolder or VideoViewHolder, both subclasses of
        // this type.
        val holder: GroupImageViewHolder = bipThemeRecyclerViewHolder as GroupImageViewHolder
        // Each cell is forced to a square of GroupImageSize.SIZE, whatever size the layout itself
        // declares.
        holder.itemView.layoutParams.width = GroupImageSize.SIZE
        holder.itemView.layoutParams.height = GroupImageSize.SIZE


        // View type 0 comes from item types 4 and 33, and type 1 from item type 6, per
        // getItemViewType.
        when (holder.getItemViewType()) {
            0 -> {
                val photoHolder: PhotoViewHolder = holder as PhotoViewHolder
                // Matches the four-cell cap from getItemCount.
                if (position <= 3) {
                    val entity: GroupedMediaShortEntity = this.items[position]

                    this.bindItem(holder, entity, bipTheme, position)

                    // The HD badge shows only for type 33 items and is hidden on the overflow
                    // cell; with six items, position 3 hides it even for type 33.
                    if (entity.type == 33 && !(this.items.size > 4 && position == 3)) {
                        ViewUtils.setVisibility(true, photoHolder.hdPhotoView)
                    } else {
                        ViewUtils.setVisibility(false, photoHolder.hdPhotoView)
                    }
                }
            }

            1 -> {
                val vidHolder: VideoViewHolder = holder as VideoViewHolder
                if (position <= 3) {
                    this.bindItem(holder, this.items[position], bipTheme, position)

                    val playIcon: ImageView? = vidHolder.playIconView

                    // Hidden on the overflow cell, for example size 5 at position 3; bindItem also
                    // hides it there.
                    ViewUtils.setVisibility(!(this.items.size > 4 && position == 3), playIcon)

                    // Tinted on every bind so the icon follows the theme passed in.
                    playIcon?.setImageDrawable(
                        ThemeHelper.tintDrawable(
                            bipTheme,
                            R.drawable.ic_play_small,
                            R.attr.themeChatIconPrimaryTint
                        )
                    )
                }
            }
        }
    }

    fun bindItem(
        holder: GroupImageViewHolder,
        entity: GroupedMediaShortEntity,
        bipTheme: BipTheme,
        position: Int,
    ) {
        val photoView: ImageView = holder.photoView
        // Clearing first cancels any pending load on a recycled view, so an older request cannot
        // land on the new item.
        this.requestManager.clear(photoView)

        // When the context is not alive, image loading is skipped but the badges below are still
        // bound.
        if (ContextUtils.isAlive(this.context, true)) {
            // extraA is the main source; when it is empty, the fallback depends on write-storage
            // permission.
            var url: String? = entity.extraA
            var thumbUrl: String? = url

            val thumbnailRequest: RequestBuilder<Drawable>?

            if (TextUtils.isEmpty(url)) {
                // Without permission, messageBody is used in its "_tmb.jpg" form: "a.jpg" becomes
                // "a_tmb.jpg", while a body already ending in "_tmb.jpg" yields null.
                if (!PermissionUtils.hasPermission(
                        this.context,
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    )
                ) {
                    url = entity.messageBody
                    thumbUrl = if (!TextUtils.isEmpty(url)) if (!url!!.endsWith("_tmb.jpg")) url.replace(
                        ".jpg",
                        "_tmb.jpg",
                        false
                    ) else null else null
                } else {
                    // With permission, extraB is used, or null if it is empty.
                    thumbUrl = entity.extraB
                    url = if (!TextUtils.isEmpty(thumbUrl)) thumbUrl else null
                    thumbUrl = url
                }
            }

            // Loads thumbUrl, which equals extraA when that is set and otherwise the value chosen
            // above.
            val imageRequest: RequestBuilder<Drawable> = this.requestManager.load(thumbUrl)
            // messageBody is reused to build a separate thumbnail request shown while the main
            // image loads: "v.mp4" becomes "v_tmb.jpg", and a body already ending in "_tmb.jpg" is
            // used as is.
            url = entity.messageBody
            if (!TextUtils.isEmpty(url)) {
                thumbUrl = if (!url!!.endsWith("_tmb.jpg")) url.replace(
                    ".mp4",
                    "_tmb.jpg",
                    false
                ) else url
                thumbnailRequest = ImageLoader.with(this.context).load(thumbUrl).centerCrop()
            } else {
                thumbnailRequest = null
            }

            // A null thumbnail request means no preview is shown first; both requests are
            // center-cropped.
            imageRequest.thumbnail(thumbnailRequest).centerCrop().into(holder.photoView)
        }

        ViewUtils.setVisibility(entity.isStarredMedia, holder.starView)

        val views: TextView = holder.importedMessageView

        // The imported-message label shows when bit flag 2 is set in options.
        ViewUtils.setVisibility(BitUtils.hasFlag(entity.options, 2), views)

        val timePattern: String
        // Follows the device 12/24-hour setting, so 14:05 shows as "14:05" or as "02:05" with a
        // locale-dependent AM/PM marker.
        if (DateFormat.is24HourFormat(this.context)) {
            timePattern = "HH:mm"
        } else {
            timePattern = "hh:mm aa"
        }

        val dateFormat: Format = SimpleDateFormat(timePattern, Locale.getDefault())
        // TimeUtils.OFFSET is subtracted from the stored date before it is formatted.
        val formattedTime: String = dateFormat.format(entity.date - TimeUtils.OFFSET)
        val sendDateView: TextView = holder.sendDateView

        ViewUtils.setVisibility(true, sendDateView)

        sendDateView.text = formattedTime
        // With delivery display on, state 9 gives the time the seen tint; every other case uses
        // the delivered tint.
        when {
            this.showDeliveryState && entity.deliveryState == 9 -> {
                ThemeHelper.setTextTint(bipTheme, sendDateView, R.attr.themeGroupedMediaSeenTint)
            }

            else -> {
                ThemeHelper.setTextTint(bipTheme, sendDateView, R.attr.themeGroupedMediaDeliveredTint)
            }
        }

        // messageContext 3 drives both the broadcast icon and the combined state styling further
        // down.
        val isBroadcast: Boolean = entity.messageContext == 3
        val broadcastIconView: ImageView = holder.broadcastIconView
        ViewUtils.setVisibility(isBroadcast, broadcastIconView)
        val viewCountVisible: Boolean = this.showViewCount
        val viewCountText: TextView = holder.viewCountText
        val viewCountIcon: ImageView = holder.viewCountIcon
        // Count text and icon share one visibility; the text is only formatted while visible, so a
        // hidden cell keeps its old text.
        ViewUtils.setVisibility(viewCountVisible, viewCountText, viewCountIcon)
        if (viewCountVisible) {
            viewCountText.text = ChannelAddressHelper.formatCount(entity.channelViewCount)
        }

        val deliveryStateView: ImageView = holder.deliveryStateView
        // States 9, 2 and 1 get the seen, delivered and sent icons with matching accessibility
        // text; a null or any other state hides the icon.
        if (this.showDeliveryState && !viewCountVisible) {
            ViewUtils.setVisibility(true, deliveryStateView)
            if (entity.deliveryState != null) {
                if (entity.deliveryState!! == 9) {
                    deliveryStateView.setImageResource(R.drawable.ic_chat_delivery_state_seen);
                    deliveryStateView.setContentDescription(context.getString(R.string.accessibility_delivery_state_seen));
                    ThemeHelper.setTint(bipTheme, deliveryStateView, R.attr.themeGroupedMediaSeenTint);
                } else if (entity.deliveryState!! == 2) {
                    deliveryStateView.setImageResource(R.drawable.ic_chat_delivery_state_delivered);
                    deliveryStateView.setContentDescription(context.getString(R.string.accessibility_delivery_state_delivered));
                    ThemeHelper.setTint(bipTheme, deliveryStateView, R.attr.themeGroupedMediaDeliveredTint);
                } else if (entity.deliveryState!! == 1) {
                    deliveryStateView.setImageResource(R.drawable.ic_chat_delivery_state_sent);
                    deliveryStateView.setContentDescription(context.getString(R.string.accessibility_delivery_state_sent));
                    ThemeHelper.setTint(bipTheme, deliveryStateView, R.attr.themeGroupedMediaDeliveredTint);
                } else {
                    ViewUtils.setVisibility(false, deliveryStateView);
                }
            } else {
                ViewUtils.setVisibility(false, deliveryStateView)
            }
        } else {
            ViewUtils.setVisibility(false, deliveryStateView)
        }

        // With more than four items the fourth cell shows a "+N" overlay instead of its details
        val size = items.size
        val deliveryInfoContainer = holder.deliveryInfoContainer
        val moreCountView = holder.moreCountView
        // With seven items, cell 3 reads "+4": the three items never bound plus itself. All its
        // badges are hidden, including the play and HD icons that onBindViewHolder set.
        if (size > 4 && position == 3) {
            ViewUtils.setVisibility(true, moreCountView)
            moreCountView.text = "+" + (items.size - 3)
            ViewUtils.setVisibility(
                false,
                views,
                holder.starView,
                sendDateView,
                holder.playIconView,
                holder.hdPhotoView,
                broadcastIconView,
                deliveryInfoContainer,
                viewCountIcon,
                viewCountText
            )
        } else {
            // Holders are recycled, so other cells must restore the info container and hide the
            // overlay.
            ViewUtils.setVisibility(true, deliveryInfoContainer)
            ViewUtils.setVisibility(false, moreCountView)
        }

        // True only for starred broadcast items; the same value sets the delivery icon's active
        // state, the star padding (two 10 dp values) and the broadcast icon state.
        val shouldShowBroadcastViewState = isBroadcast && entity.isStarredMedia
        ViewStateUtils.setActiveState(deliveryStateView, shouldShowBroadcastViewState)
        holder.starView?.let { starView ->
            ViewStateUtils.setStarPadding(
                starView,
                ViewUtils.dpToPx(10f),
                ViewUtils.dpToPx(10f),
                shouldShowBroadcastViewState
            )
        }

        ViewStateUtils.setBroadcastState(broadcastIconView, shouldShowBroadcastViewState)
        // Called on every bind, after the visibility settings above.
        ViewStateUtils.hideViewCountIcon(viewCountIcon)

        ThemeUtils.applyTextSize(viewCountText, 12f)
    }

    /**
     * Item types 4 and 33 map to photo cells and type 6 to video cells; any other type takes the
     * superclass value, which onCreateViewHolder rejects unless it is 0 or 1.
     */
    override fun getItemViewType(position: Int): Int {
        val type: Int = this.items[position].type
        val viewType: Int

        viewType = when (type) {
            4, 33 -> 0
            6 -> 1
            else -> return super.getItemViewType(position)
        }

        return viewType
    }

    /**
     * Only view types 0 and 1 are supported; any other value throws.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: GroupImageViewHolder
        val view: View
        when (viewType) {
            0 -> {
                view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.chat_item_type_grouped_media_item_photo, viewGroup, false)
                holder = PhotoViewHolder(view)
            }

            1 -> {
                view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.chat_item_type_grouped_media_item_video, viewGroup, false)
                holder = VideoViewHolder(view)
            }

            else -> throw IllegalArgumentException("invalid viewType")
        }

        return holder
    }

    override fun getItemCount(): Int {
        // Caps the grid at four cells; items beyond that only feed the "+N" count.
        return minOf(this.items.size, 4)
    }

    /**
     * Base holder for the views both layouts share; hdPhotoView and playIconView are nullable, so
     * a layout without them leaves them null.
     */
    open class GroupImageViewHolder(view: View) : BipThemeRecyclerViewHolder(view) {
        val photoView: ImageView = itemView.findViewById(R.id.item_grouped_media_image)
        val starView: ImageView = itemView.findViewById(R.id.item_grouped_media_bubble_star)
        val importedMessageView: TextView = itemView.findViewById(R.id.item_grouped_media_imported_message)
        val sendDateView: TextView = itemView.findViewById(R.id.item_grouped_media_send_date)
        val moreCountView: TextView = itemView.findViewById(R.id.item_group_media_more4)
        val deliveryStateView: ImageView = itemView.findViewById(R.id.item_grouped_media_delivery_state)
        val hdPhotoView: BipThemeImageView? = itemView.findViewById(R.id.item_hd_photo)
        val playIconView: ImageView? = itemView.findViewById(R.id.item_play_small)
        val broadcastIconView: ImageView = itemView.findViewById(R.id.item_grouped_media_broadcast_icon)
        val deliveryInfoContainer: View = itemView.findViewById(R.id.deliveryInfoContainer)
        val viewCountText: TextView = itemView.findViewById(R.id.item_grouped_media_view_count_tv)
        val viewCountIcon: ImageView = itemView.findViewById(R.id.item_grouped_media_view_count_iv)

        /**
         * Tints the star, broadcast and view-count badges and sets the send-date text size;
         * bindItem tints the delivery state per item instead.
         */
        override fun applyTheme(theme: BipTheme) {
            ThemeHelper.setTintViews(
                theme,
                R.attr.themeGroupedMediaDeliveredTint,
                starView,
                broadcastIconView,
                viewCountIcon
            )
            ThemeHelper.setTextTint(theme, viewCountText, R.attr.themeGroupedMediaDeliveredTint)
            ThemeUtils.applyTextSize(sendDateView, 12f)
        }
    }

    /**
     * Also themes the HD badge when the layout has one.
     */
    class PhotoViewHolder(view: View) : GroupImageViewHolder(view) {
        override fun applyTheme(theme: BipTheme) {
            super.applyTheme(theme)
            hdPhotoView?.applyTheme(theme)
        }
    }

    /**
     * Adds no members; the distinct class lets onBindViewHolder cast to the video holder for view
     * type 1.
     */
    class VideoViewHolder(view: View) : GroupImageViewHolder(view)
}
