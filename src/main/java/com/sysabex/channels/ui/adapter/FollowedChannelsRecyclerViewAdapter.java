/*
 * Shows followed channels as themed cards. onCreateViewHolder inflates the card and wraps its
 * children in a binding. onBindThemedViewHolder fills in the title, follower count, date badge and
 * a cropped, rounded image. applyTheme colors the card, the texts and the badge. When diffing, two
 * entries are the same item when the objects are equal, and unchanged when their channel ids
 * match; taps on a row go through a shared listener class that receives this adapter and the bound
 * channel.
 */
package com.sysabex.channels.ui.adapter;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sysabex.bip.channels.ChannelAttrRes;
import com.sysabex.bip.channels.ChannelDrawableRes;
import com.sysabex.bip.channels.ChannelIdRes;
import com.sysabex.bip.channels.ChannelLayoutIds;
import com.sysabex.bip.channels.ChannelPluralRes;
import com.sysabex.bip.channels.databinding.ItemFollowedChannelBinding;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeDrawableBuilder;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.bip.theme.widgets.BipThemeImageView;
import com.sysabex.bip.theme.widgets.BipThemeTextView;
import com.sysabex.bip.ui.translate.adapters.LanguageClickListener;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.imageops.CornerTransformation;
import com.sysabex.biputil.imageops.RoundedCornersTransformation;
import com.sysabex.channels.helpers.ChannelPhotoType;
import com.sysabex.data.util.JidUtils;
import com.sysabex.entities.channel.entities.FollowedChannel;

import kotlin.reflect.y;

public final class FollowedChannelsRecyclerViewAdapter extends BipThemeRecyclerViewListAdapter<FollowedChannel, BipThemeRecyclerViewHolder> {
    /**
     * Row tap callback; the Function1 constructor builds it by casting the tapped object to
     * FollowedChannel before calling the Kotlin function.
     */
    public final kotlin.jvm.functions.RowClickListener onItemClick;

    /**
     * Built once per adapter and reused for every row: center-crop runs first, then all four
     * corners are rounded by cornerRadius, so the rounding applies to the already cropped bitmap.
     */
    public final MultiTransformation imageTransformation;

    /**
     * 12 dp converted to pixels once, when the class is initialized, and shared by every adapter
     * instance.
     */
    public static final float cornerRadius = ViewUtils.dpToPx(12.0f);

    /**
     * Holder for one card; it keeps the binding so that binding and theming reach the child views
     * without looking them up again.
     */
    public final class FollowedChannelsViewHolder extends BipThemeRecyclerViewHolder {
        public static final int viewType = 0;
        public final ItemFollowedChannelBinding binding;

        public FollowedChannelsViewHolder(ItemFollowedChannelBinding itemFollowedChannelBinding) {
            super(itemFollowedChannelBinding.rootView);
            this.binding = itemFollowedChannelBinding;
        }

        /**
         * Recolors the card background, title, subtitle and badge text, then gives the badge its
         * own drawable with the followed-badge color and a corner radius of 6; a new drawable is
         * built on every call, so a theme change replaces it.
         */
        @Override // com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
        public void applyTheme(Theme theme) {
            NullChecks.checkNotNullParameter(theme, "theme");
            ItemFollowedChannelBinding itemFollowedChannelBinding = this.binding;
            ThemeUtils.applyBackground(theme, itemFollowedChannelBinding.cardView, ChannelAttrRes.themeChannelsItemBackground);
            ThemeUtils.applyTextColor(theme, itemFollowedChannelBinding.titleText, ChannelAttrRes.themeChannelsItemTitle);
            ThemeUtils.applyTextColor(theme, itemFollowedChannelBinding.subtitleText, ChannelAttrRes.themeChannelsItemDescription);
            BipThemeTextView bipThemeTextView = itemFollowedChannelBinding.infoText;
            ThemeUtils.applyTextColor(theme, bipThemeTextView, ChannelAttrRes.themeChannelsColorBadgeText);
            ThemeDrawableBuilder themeDrawableBuilder = new ThemeDrawableBuilder(null, theme);
            themeDrawableBuilder.setBackgroundColor(ChannelAttrRes.themeChannelsColorFollowedBadgeBackground);
            themeDrawableBuilder.setCornerRadius(6.0f);
            bipThemeTextView.setBackground(themeDrawableBuilder.build());
        }
    }

    public FollowedChannelsRecyclerViewAdapter(kotlin.jvm.functions.RowClickListener onItemClick) {
        super(0);
        this.onItemClick = onItemClick;
        // The transformation is created here, once, rather than on each bind.
        this.imageTransformation = new MultiTransformation(new CenterCrop(), new CornerTransformation(cornerRadius, RoundedCornersTransformation.CornerType.ALL));
    }

    /** The same, for a Kotlin caller's function: the tapped channel. */
    public FollowedChannelsRecyclerViewAdapter(kotlin.jvm.functions.Function1<FollowedChannel, kotlin.Unit> onItemClick) {
        this((kotlin.jvm.functions.RowClickListener) item -> onItemClick.invoke((FollowedChannel) item));
    }

    /**
     * Both sides must be non-null, and only the channel ids are compared; for example, two entries
     * with id "a" but different titles count as the same contents.
     */
    @Override
    public boolean areContentsTheSame(FollowedChannel oldChannel, FollowedChannel newChannel) {
        FollowedChannel oldItem = oldChannel;
        FollowedChannel newItem = newChannel;
        NullChecks.checkNotNullParameter(oldItem, "oldItem");
        NullChecks.checkNotNullParameter(newItem, "newItem");
        return NullChecks.areEqual(oldItem.getChannelId(), newItem.getChannelId());
    }

    /**
     * Item identity is FollowedChannel's own equality through areEqual, so the whole object is
     * compared, not just the id.
     */
    @Override
    public boolean areItemsTheSame(FollowedChannel oldChannel, FollowedChannel newChannel) {
        FollowedChannel oldItem = oldChannel;
        FollowedChannel newItem = newChannel;
        NullChecks.checkNotNullParameter(oldItem, "oldItem");
        NullChecks.checkNotNullParameter(newItem, "newItem");
        return NullChecks.areEqual(oldItem, newItem);
    }

    /**
     * Looks up the channel by position and casts the holder to FollowedChannelsViewHolder, the
     * only holder type onCreateViewHolder returns.
     */
    @Override // com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter
    public void onBindThemedViewHolder(Theme theme, BipThemeRecyclerViewHolder bipThemeRecyclerViewHolder, int position) {
        NullChecks.checkNotNullParameter(theme, "theme");
        NullChecks.checkNotNullParameter(bipThemeRecyclerViewHolder, "viewHolder");
        FollowedChannel followedChannel = getItemAt(position);
        ItemFollowedChannelBinding itemFollowedChannelBinding = ((FollowedChannelsViewHolder) bipThemeRecyclerViewHolder).binding;
        BipThemeTextView bipThemeTextView = itemFollowedChannelBinding.titleText;
        bipThemeTextView.setText(followedChannel.getTitle());
        BipThemeTextView subtitleText = itemFollowedChannelBinding.subtitleText;
        Resources resources = subtitleText.getResources();
        // getQuantityString chooses the plural form from the raw subscriber count, while the text
        // shows the count as formatted by JidUtils.formatCount, so the grammar follows the exact
        // number even when the displayed figure differs from it.
        int pluralRes = ChannelPluralRes.channel_followers_count;
        String formatCount = JidUtils.formatCount(followedChannel.getSubsCount());
        subtitleText.setText(resources.getQuantityString(pluralRes, followedChannel.getSubsCount(), formatCount));
        itemFollowedChannelBinding.infoText.setText(followedChannel.getFormatDate());
        String image = followedChannel.getImage();
        // an empty image falls back to the default channel photo
        Object imageSource = image.length() == 0 ? y.a(ChannelPhotoType.CHANNEL) : image;
        // Glide shows the general error drawable if loading fails, applies the shared
        // crop-and-round transformation, and sizes the request to the image view's current width
        // and height.
        BipThemeImageView bipThemeImageView = itemFollowedChannelBinding.channelImage;
        ((RequestBuilder) Glide.with(bipThemeImageView).load(imageSource).error(ChannelDrawableRes.ic_media_general_error).transform(this.imageTransformation).override(bipThemeImageView.getWidth(), bipThemeImageView.getHeight())).into(bipThemeImageView);
        // Click handling goes to a shared listener class that receives this adapter and the
        // channel bound here; the listener is replaced on each bind, so a recycled view gets the
        // new channel.
        itemFollowedChannelBinding.rootView.setOnClickListener(new LanguageClickListener(this, followedChannel, 8));
    }

    /**
     * The viewType argument is not used: every row inflates the same card layout, without
     * attaching it to the parent.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public BipThemeRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = android.view.LayoutInflater.from(viewGroup.getContext()).inflate(ChannelLayoutIds.item_followed_channel, viewGroup, false);
        CardView cardView = (CardView) view;
        // viewId always holds the id of the last lookup tried, so the exception below names
        // exactly the missing child; for example, a missing info text leaves viewId at
        // tv_info_followed_channel.
        int viewId = ChannelIdRes.iv_item_followed_channel;
        BipThemeImageView bipThemeImageView = (BipThemeImageView) ViewBindings.findChildViewById(view, viewId);
        if (bipThemeImageView != null) {
            viewId = ChannelIdRes.tv_info_followed_channel;
            BipThemeTextView infoText = (BipThemeTextView) ViewBindings.findChildViewById(view, viewId);
            if (infoText != null) {
                viewId = ChannelIdRes.tv_subtitle_followed_channel;
                BipThemeTextView subtitleText = (BipThemeTextView) ViewBindings.findChildViewById(view, viewId);
                if (subtitleText != null) {
                    viewId = ChannelIdRes.tv_title_followed_channel;
                    BipThemeTextView titleText = (BipThemeTextView) ViewBindings.findChildViewById(view, viewId);
                    if (titleText != null) {
                        // The root CardView is passed twice, once as the binding's root view and
                        // once as its card view.
                        return new FollowedChannelsViewHolder(new ItemFollowedChannelBinding(cardView, cardView, bipThemeImageView, infoText, subtitleText, titleText));
                    }
                }
            }
        }
        // Reached only when one of the four child lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }
}
