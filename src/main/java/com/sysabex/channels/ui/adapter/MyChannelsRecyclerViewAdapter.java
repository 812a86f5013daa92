/*
 * Shows a create-new-channel entry together with channel rows, using two row kinds: HeaderItem
 * becomes a dashed create card and ChannelItem becomes an image with a name. getItemViewType maps
 * each item to a Type ordinal, and onCreateViewHolder turns that ordinal back into the matching
 * holder. onBindThemedViewHolder then passes the item to that holder's own bind, so all three must
 * agree on one mapping. The header card triggers onCreateClick and channel rows trigger
 * onItemClick, through shared listener classes.
 */
package com.sysabex.channels.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.sysabex.bip.channels.ChannelAttrRes;
import com.sysabex.bip.channels.ChannelDrawableRes;
import com.sysabex.bip.channels.ChannelIdRes;
import com.sysabex.bip.channels.ChannelLayoutIds;
import com.sysabex.bip.channels.databinding.ItemCreateNewChannelBinding;
import com.sysabex.bip.channels.databinding.ItemMyChannelBinding;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeDrawableBuilder;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.bip.theme.widgets.BipThemeTextView;
import com.sysabex.bip.ui.settings.wallpaper.WallpaperClickListener;
import com.sysabex.bip.ui.translate.adapters.LanguageClickListener;
import com.sysabex.biputil.ui.base.components.BipImageView;
import com.sysabex.channels.helpers.ChannelPhotoType;

import kotlin.NoWhenBranchMatchedException;
import kotlin.reflect.y;

public final class MyChannelsRecyclerViewAdapter extends BipThemeRecyclerViewListAdapter<MyChannelItem, MyChannelsRecyclerViewAdapter.BaseMyChannelsViewHolder> {
    /**
     * No-argument callback for the header card; the Function0 constructor wraps the Kotlin
     * function in an anonymous a_2 whose invoke forwards to it.
     */
    public final kotlin.jvm.functions.a_2 onCreateClick;
    /**
     * Channel tap callback; the Function1 constructor casts the object it receives to ChannelItem.
     */
    public final kotlin.jvm.functions.RowClickListener onItemClick;

    /**
     * Holder for CHANNEL rows; its bind casts the item to ChannelItem, which holds because
     * onCreateViewHolder creates this holder only for the CHANNEL view type.
     */
    public final class MyChannelsItemViewHolder extends BaseMyChannelsViewHolder {
        public static final int viewType = 0;
        public final ItemMyChannelBinding binding;

        public MyChannelsItemViewHolder(ItemMyChannelBinding itemMyChannelBinding) {
            super(itemMyChannelBinding.rootView);
            this.binding = itemMyChannelBinding;
        }

        /**
         * Only the name text is themed, with the item description color; the image gets no tint.
         */
        @Override
        public void applyTheme(Theme theme) {
            NullChecks.checkNotNullParameter(theme, "theme");
            ThemeUtils.applyTextColor(theme, this.binding.channelName, ChannelAttrRes.themeChannelsItemDescription);
        }

        /**
         * Sets the click listener first, giving it this adapter and the item, then loads the image
         * and sets the name; the listener is replaced on every bind, so a recycled view points at
         * its current channel.
         */
        @Override // com.sysabex.channels.ui.adapter.MyChannelsRecyclerViewAdapter.BaseMyChannelsViewHolder
        public void bind(MyChannelItem myChannelItem, Theme theme) {
            NullChecks.checkNotNullParameter(theme, "theme");
            ChannelItem channelItem = (ChannelItem) myChannelItem;
            ItemMyChannelBinding itemMyChannelBinding = this.binding;
            itemMyChannelBinding.rootView.setOnClickListener(new LanguageClickListener(MyChannelsRecyclerViewAdapter.this, myChannelItem, 9));
            String imageUrl = channelItem.imageUrl;
            // an empty image falls back to the default channel photo
            Object imageSource = imageUrl.length() == 0 ? y.a(ChannelPhotoType.CHANNEL) : imageUrl;
            // Glide center-crops into the view and shows the general error drawable if loading
            // fails; no rounding is applied here.
            BipImageView bipImageView = itemMyChannelBinding.channelImage;
            ((RequestBuilder) ((RequestBuilder) Glide.with(bipImageView).load(imageSource).error(ChannelDrawableRes.ic_media_general_error)).centerCrop()).into(bipImageView);
            itemMyChannelBinding.channelName.setText(channelItem.title);
        }
    }

    /**
     * Holder for the HEADER row; it shows the create entry and does not read the item's contents.
     */
    public final class MyChannelsHeaderViewHolder extends BaseMyChannelsViewHolder {
        public static final int viewType = 0;
        public final ItemCreateNewChannelBinding binding;

        public MyChannelsHeaderViewHolder(ItemCreateNewChannelBinding itemCreateNewChannelBinding) {
            super(itemCreateNewChannelBinding.rootView);
            this.binding = itemCreateNewChannelBinding;
        }

        /**
         * The icon tint and the title color share the theme's action color. The card gets a dashed
         * outline: stroke width 1.5, dashes and gaps of 5 dp converted to pixels, corner radius
         * 12, and separate fill and stroke colors. A new drawable is built on each call.
         */
        @Override
        public void applyTheme(Theme theme) {
            NullChecks.checkNotNullParameter(theme, "theme");
            ItemCreateNewChannelBinding itemCreateNewChannelBinding = this.binding;
            BipImageView bipImageView = itemCreateNewChannelBinding.iconImage;
            int actionColor = ChannelAttrRes.themeActionColor;
            ThemeUtils.applyTint(theme, bipImageView, actionColor);
            ThemeUtils.applyTextColor(theme, itemCreateNewChannelBinding.titleText, actionColor);
            ThemeDrawableBuilder themeDrawableBuilder = new ThemeDrawableBuilder(null, theme);
            themeDrawableBuilder.setStrokeWidth(1.5f);
            themeDrawableBuilder.dashWidth = themeDrawableBuilder.dpToPx(5.0f);
            themeDrawableBuilder.dashGap = themeDrawableBuilder.dpToPx(5.0f);
            themeDrawableBuilder.setCornerRadius(12.0f);
            themeDrawableBuilder.setBackgroundColor(ChannelAttrRes.themeChannelsColorCreateChannel);
            themeDrawableBuilder.setStrokeColor(ChannelAttrRes.themeChannelsColorIconPrimary);
            itemCreateNewChannelBinding.cardView.setBackground(themeDrawableBuilder.build());
        }

        /**
         * The item is not read; only the card's click listener is set, giving this adapter and the
         * value 5 to a shared listener class.
         */
        @Override // com.sysabex.channels.ui.adapter.MyChannelsRecyclerViewAdapter.BaseMyChannelsViewHolder
        public void bind(MyChannelItem myChannelItem, Theme theme) {
            NullChecks.checkNotNullParameter(theme, "theme");
            this.binding.cardView.setOnClickListener(new WallpaperClickListener(MyChannelsRecyclerViewAdapter.this, 5));
        }
    }

    /**
     * Common base, so onBindThemedViewHolder can call bind without knowing which kind of row it
     * holds.
     */
    public static abstract class BaseMyChannelsViewHolder extends BipThemeRecyclerViewHolder {
        public BaseMyChannelsViewHolder(View view) {
            super(view);
        }

        public abstract void bind(MyChannelItem myChannelItem, Theme theme);
    }

    /**
     * The ordinals are used as view type ids, HEADER 0 and CHANNEL 1, so reordering the constants
     * changes the ids that getItemViewType and onCreateViewHolder both depend on.
     */
    public enum Type {
        HEADER,
        CHANNEL;

        private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

        public static kotlin.enums.EnumEntries getEntries() {
            return $ENTRIES;
        }
    }

    public MyChannelsRecyclerViewAdapter(kotlin.jvm.functions.a_2 onCreateClick, kotlin.jvm.functions.RowClickListener onItemClick) {
        super(0);
        this.onCreateClick = onCreateClick;
        this.onItemClick = onItemClick;
    }

    /** The same, for a Kotlin caller's functions: the create entry's handler and the tapped channel's. */
    public MyChannelsRecyclerViewAdapter(kotlin.jvm.functions.Function0<kotlin.Unit> onCreateClick,
            kotlin.jvm.functions.Function1<ChannelItem, kotlin.Unit> onItemClick) {
        this(new kotlin.jvm.functions.a_2() {
            @Override
            public void invoke() {
                onCreateClick.invoke();
            }
        }, (kotlin.jvm.functions.RowClickListener) item -> onItemClick.invoke((ChannelItem) item));
    }

    /**
     * Compares only items of the same kind, by full equality; a header against a channel gives
     * false, and an old item of neither kind throws NoWhenBranchMatchedException.
     */
    @Override
    public boolean areContentsTheSame(MyChannelItem oldChannelItem, MyChannelItem newChannelItem) {
        MyChannelItem oldItem = oldChannelItem;
        MyChannelItem newItem = newChannelItem;
        NullChecks.checkNotNullParameter(oldItem, "oldItem");
        NullChecks.checkNotNullParameter(newItem, "newItem");
        if (oldItem instanceof HeaderItem) {
            return (newItem instanceof HeaderItem) && NullChecks.areEqual((HeaderItem) oldItem, newItem);
        }
        if (oldItem instanceof ChannelItem) {
            return (newItem instanceof ChannelItem) && NullChecks.areEqual(oldItem, newItem);
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Two ChannelItems are the same row when their channelIds match, even if the title or image
     * differs; for example, id "a" titled "News" and id "a" titled "Sports" are the same item with
     * different contents, so that row is updated in place. Any other pair falls back to equality.
     */
    @Override
    public boolean areItemsTheSame(MyChannelItem oldChannelItem, MyChannelItem newChannelItem) {
        MyChannelItem oldItem = oldChannelItem;
        MyChannelItem newItem = newChannelItem;
        NullChecks.checkNotNullParameter(oldItem, "oldItem");
        NullChecks.checkNotNullParameter(newItem, "newItem");
        if (oldItem instanceof ChannelItem && newItem instanceof ChannelItem) {
            return NullChecks.areEqual(((ChannelItem) oldItem).channelId, ((ChannelItem) newItem).channelId);
        }
        return NullChecks.areEqual(oldItem, newItem);
    }

    /**
     * An item of any other subtype throws IllegalArgumentException instead of getting a view type.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        MyChannelItem myChannelItem = getItem(position);
        if (myChannelItem instanceof HeaderItem) {
            return Type.HEADER.ordinal();
        }
        if (myChannelItem instanceof ChannelItem) {
            return Type.CHANNEL.ordinal();
        }
        throw new IllegalArgumentException("item is not supported");
    }

    /**
     * Passes the item at this position and the current theme to the holder; which bind runs
     * depends on the holder created for that view type.
     */
    @Override // com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter
    public void onBindThemedViewHolder(Theme theme, BaseMyChannelsViewHolder bipThemeRecyclerViewHolder, int position) {
        NullChecks.checkNotNullParameter(theme, "theme");
        NullChecks.checkNotNullParameter(bipThemeRecyclerViewHolder, "viewHolder");
        bipThemeRecyclerViewHolder.bind(getItemAt(position), theme);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public BaseMyChannelsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        NullChecks.checkNotNullParameter(viewGroup, "parent");
        // HEADER: inflates the create card without attaching it, then looks up the icon and the
        // title; viewId tracks the last lookup, so the exception names the missing child.
        if (viewType == Type.HEADER.ordinal()) {
            LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
            View view = from.inflate(ChannelLayoutIds.item_create_new_channel, viewGroup, false);
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            int viewId = ChannelIdRes.iv_item_create_new_channel;
            BipImageView bipImageView = (BipImageView) ViewBindings.findChildViewById(view, viewId);
            if (bipImageView != null) {
                viewId = ChannelIdRes.tv_item_create_new_channel;
                BipThemeTextView bipThemeTextView = (BipThemeTextView) ViewBindings.findChildViewById(view, viewId);
                if (bipThemeTextView != null) {
                    // The root ConstraintLayout serves as both the binding's root and its card
                    // view, so the dashed background set in applyTheme lands on the root.
                    return new MyChannelsHeaderViewHolder(new ItemCreateNewChannelBinding(constraintLayout, constraintLayout, bipImageView, bipThemeTextView));
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        // CHANNEL: the same inflate-and-check pattern for the image and the name, with
        // channelViewId naming whichever lookup failed.
        if (viewType == Type.CHANNEL.ordinal()) {
            LayoutInflater channelInflater = LayoutInflater.from(viewGroup.getContext());
            View channelView = channelInflater.inflate(ChannelLayoutIds.item_my_channel, viewGroup, false);
            LinearLayout linearLayout = (LinearLayout) channelView;
            int channelViewId = ChannelIdRes.iv_item_create_new_channel;
            BipImageView channelImage = (BipImageView) ViewBindings.findChildViewById(channelView, channelViewId);
            if (channelImage != null) {
                channelViewId = ChannelIdRes.tv_item_channel_name;
                TextView textView = (TextView) ViewBindings.findChildViewById(channelView, channelViewId);
                if (textView != null) {
                    return new MyChannelsItemViewHolder(new ItemMyChannelBinding(linearLayout, channelImage, textView));
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(channelView.getResources().getResourceName(channelViewId)));
        }
        // Any view type other than the two Type ordinals is rejected.
        throw new IllegalArgumentException(androidx.compose.ui.text.StringTemplates.numberThen(viewType, " is not supported"));
    }
}
