/*
 * Lists followed channels vertically, reusing the all-channels row layout. Each bind fills in the
 * title, follower count, image and date badge, and puts the action button into its selected
 * following state. Two callbacks leave the adapter, one for the action button and one for the
 * channel image, both wired through a shared listener class. When diffing, equal objects are the
 * same item and equal channel ids mean unchanged content.
 */
package com.sysabex.channels.ui.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.sysabex.bip.channels.ChannelAttrRes;
import com.sysabex.bip.channels.ChannelDrawableRes;
import com.sysabex.bip.channels.ChannelPluralRes;
import com.sysabex.bip.channels.ChannelStringRes;
import com.sysabex.bip.channels.databinding.ItemAllChannelsBinding;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeDrawableBuilder;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.bip.theme.widgets.BipThemeButton;
import com.sysabex.bip.theme.widgets.BipThemeTextView;
import com.sysabex.biputil.ui.base.components.BipImageView;
import com.sysabex.biputil.view.ViewVisibility;
import com.sysabex.channels.helpers.ChannelPhotoType;
import com.sysabex.data.util.JidUtils;
import com.sysabex.entities.channel.entities.FollowedChannel;

import kotlin.reflect.y;

public final class FollowedChannelsVertRecyclerViewAdapter extends BipThemeRecyclerViewListAdapter<FollowedChannel, BipThemeRecyclerViewHolder> {
    /**
     * Action-button callback; the Function1 constructor casts the object it receives to
     * FollowedChannelsAction.
     */
    public final kotlin.jvm.functions.RowClickListener onFollowClick;
    /**
     * Image tap callback; the Function1 constructor casts the object it receives to String.
     */
    public final kotlin.jvm.functions.RowClickListener onChannelClick;

    public final class FollowedChannelsVertViewHolder extends BipThemeRecyclerViewHolder {
        public static final int viewType = 0;
        public final ItemAllChannelsBinding binding;

        public FollowedChannelsVertViewHolder(ItemAllChannelsBinding itemAllChannelsBinding) {
            super(itemAllChannelsBinding.rootView);
            this.binding = itemAllChannelsBinding;
        }

        /**
         * Colors the rows like the followed-channels card and also calls updateTheme on the action
         * button; the badge drawable uses the general badge background color with a corner radius
         * of 6, and a new one is built on each call.
         */
        @Override // com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
        public void applyTheme(Theme theme) {
            NullChecks.checkNotNullParameter(theme, "theme");
            ItemAllChannelsBinding itemAllChannelsBinding = this.binding;
            ThemeUtils.applyBackground(theme, itemAllChannelsBinding.cardView, ChannelAttrRes.themeChannelsItemBackground);
            ThemeUtils.applyTextColor(theme, itemAllChannelsBinding.titleText, ChannelAttrRes.themeChannelsItemTitle);
            ThemeUtils.applyTextColor(theme, itemAllChannelsBinding.subtitleText, ChannelAttrRes.themeChannelsItemDescription);
            BipThemeTextView bipThemeTextView = itemAllChannelsBinding.infoText;
            ThemeUtils.applyTextColor(theme, bipThemeTextView, ChannelAttrRes.themeChannelsColorBadgeText);
            itemAllChannelsBinding.btnAction.updateTheme(theme);
            ThemeDrawableBuilder themeDrawableBuilder = new ThemeDrawableBuilder(null, theme);
            themeDrawableBuilder.setBackgroundColor(ChannelAttrRes.themeChannelsColorBadgeBackground);
            themeDrawableBuilder.setCornerRadius(6.0f);
            bipThemeTextView.setBackground(themeDrawableBuilder.build());
        }
    }

    public FollowedChannelsVertRecyclerViewAdapter(kotlin.jvm.functions.RowClickListener onFollowClick, kotlin.jvm.functions.RowClickListener onChannelClick) {
        super(0);
        this.onFollowClick = onFollowClick;
        this.onChannelClick = onChannelClick;
    }

    /** The same, for a Kotlin caller's functions: the button's action and the tapped image's channel id. */
    public FollowedChannelsVertRecyclerViewAdapter(kotlin.jvm.functions.Function1<com.sysabex.channels.ui.viewmodel.followedchannels.FollowedChannelsAction, kotlin.Unit> onFollowClick,
            kotlin.jvm.functions.Function1<String, kotlin.Unit> onChannelClick) {
        this((kotlin.jvm.functions.RowClickListener) action -> onFollowClick.invoke((com.sysabex.channels.ui.viewmodel.followedchannels.FollowedChannelsAction) action),
                (kotlin.jvm.functions.RowClickListener) id -> onChannelClick.invoke((String) id));
    }

    /**
     * True exactly when both channel ids are equal; no other field is compared.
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
     * Item identity is FollowedChannel's own equality through areEqual.
     */
    @Override
    public boolean areItemsTheSame(FollowedChannel oldChannel, FollowedChannel newChannel) {
        FollowedChannel oldItem = oldChannel;
        FollowedChannel newItem = newChannel;
        NullChecks.checkNotNullParameter(oldItem, "oldItem");
        NullChecks.checkNotNullParameter(newItem, "newItem");
        return NullChecks.areEqual(oldItem, newItem);
    }

    @Override // com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter
    public void onBindThemedViewHolder(Theme theme, BipThemeRecyclerViewHolder bipThemeRecyclerViewHolder, int position) {
        NullChecks.checkNotNullParameter(theme, "theme");
        NullChecks.checkNotNullParameter(bipThemeRecyclerViewHolder, "viewHolder");
        FollowedChannel followedChannel = getItemAt(position);
        ItemAllChannelsBinding itemAllChannelsBinding = ((FollowedChannelsVertViewHolder) bipThemeRecyclerViewHolder).binding;
        BipThemeTextView bipThemeTextView = itemAllChannelsBinding.titleText;
        bipThemeTextView.setText(followedChannel.getTitle());
        BipThemeTextView subtitleText = itemAllChannelsBinding.subtitleText;
        Resources resources = subtitleText.getResources();
        // The plural form is chosen from the raw subscriber count, while the number shown is the
        // formatted string.
        int pluralRes = ChannelPluralRes.channel_followers_count;
        String formatCount = JidUtils.formatCount(followedChannel.getSubsCount());
        subtitleText.setText(resources.getQuantityString(pluralRes, followedChannel.getSubsCount(), formatCount));
        String image = followedChannel.getImage();
        // an empty image falls back to the default channel photo
        Object imageSource = image.length() == 0 ? y.a(ChannelPhotoType.CHANNEL) : image;
        // Glide center-crops here with no rounding and no explicit size, and shows the general
        // error drawable if loading fails.
        BipImageView bipImageView = itemAllChannelsBinding.channelImage;
        ((RequestBuilder) Glide.with(bipImageView).load(imageSource).error(ChannelDrawableRes.ic_media_general_error).centerCrop()).into(bipImageView);
        BipThemeButton bipThemeButton = itemAllChannelsBinding.btnAction;
        // The label and the selected state are set on every bind, so a recycled row cannot keep
        // another button state.
        bipThemeButton.setText(ChannelStringRes.channel_following);
        bipThemeButton.setSelected(true);
        BipThemeTextView infoText = itemAllChannelsBinding.infoText;
        // Made visible on every bind before its text is set, so the date badge appears even if the
        // view was hidden.
        ViewVisibility.show(infoText);
        infoText.setText(followedChannel.getFormatDate());
        // The two listeners differ only in their last argument, 0 for the button and 1 for the
        // image; both receive this adapter and the bound channel, and both are replaced on each
        // bind.
        bipThemeButton.setOnClickListener(new ChannelClickListener(this, followedChannel, 0));
        bipImageView.setOnClickListener(new ChannelClickListener(this, followedChannel, 1));
    }

    /**
     * There is one row type, so viewType is ignored and the generated binding inflates the layout.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public BipThemeRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        NullChecks.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        return new FollowedChannelsVertViewHolder(ItemAllChannelsBinding.inflate(from, viewGroup));
    }
}
