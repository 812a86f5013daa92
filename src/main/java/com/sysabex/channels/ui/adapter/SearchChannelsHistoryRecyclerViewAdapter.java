/*
 * Shows channel history entries, one row each with a title, a follower-count line, a round photo
 * and a remove button. Rows are matched across list updates by their id field and redrawn when the
 * whole item differs. The holder's applyTheme colours the button and the two texts.
 * onBindViewHolder fills the views and gives each row two click listeners built from the adapter
 * and the bound item. onCreateViewHolder builds the same holder for every view type from one
 * inflated layout whose four child views it looks up.
 */
package com.sysabex.channels.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.sysabex.bip.channels.ChannelDrawableRes;
import com.sysabex.bip.channels.ChannelIdRes;
import com.sysabex.bip.channels.ChannelLayoutIds;
import com.sysabex.bip.channels.ChannelPluralRes;
import com.sysabex.bip.channels.ChannelAttrRes;
import com.sysabex.bip.channels.databinding.ItemSearchChannelHistoryBinding;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.bip.theme.widgets.BipThemeImageView;
import com.sysabex.bip.theme.widgets.BipThemeTextView;
import com.sysabex.biputil.ui.base.components.BipImageView;
import com.sysabex.channels.domain.entities.ChannelHistoryItem;
import com.sysabex.channels.helpers.ChannelPhotoType;
import com.sysabex.data.util.JidUtils;

import kotlin.reflect.y;

public final class SearchChannelsHistoryRecyclerViewAdapter extends BipThemeRecyclerViewListAdapter {
    /**
     * Kept on the adapter; onBindViewHolder passes the adapter itself to each click listener it
     * creates.
     */
    public final kotlin.jvm.functions.RowClickListener onItemClick;

    public SearchChannelsHistoryRecyclerViewAdapter(kotlin.jvm.functions.RowClickListener onItemClick) {
        super(0);
        this.onItemClick = onItemClick;
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        // The list holds only ChannelHistoryItem objects, so these casts throw ClassCastException
        // for any other type.
        ChannelHistoryItem oldHistoryItem = (ChannelHistoryItem) oldItem;
        ChannelHistoryItem newHistoryItem = (ChannelHistoryItem) newItem;
        NullChecks.checkNotNullParameter(oldHistoryItem, "oldItem");
        NullChecks.checkNotNullParameter(newHistoryItem, "newItem");
        // Whole-item equality decides whether a row must be rebound; it runs only for pairs that
        // areItemsTheSame has already matched.
        return NullChecks.areEqual(oldHistoryItem, newHistoryItem);
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        ChannelHistoryItem oldHistoryItem = (ChannelHistoryItem) oldItem;
        ChannelHistoryItem newHistoryItem = (ChannelHistoryItem) newItem;
        NullChecks.checkNotNullParameter(oldHistoryItem, "oldItem");
        NullChecks.checkNotNullParameter(newHistoryItem, "newItem");
        // Identity rests on id alone, so an entry whose title or count changed but keeps its id is
        // updated in place rather than removed and inserted again.
        return NullChecks.areEqual(oldHistoryItem.id, newHistoryItem.id);
    }

    /**
     * Inner (non-static) class, so each holder keeps a reference to its adapter; it only wraps the
     * binding and recolours it in applyTheme.
     */
    public final class SearchChannelsHistoryViewHolder extends BipThemeRecyclerViewHolder {
        /**
         * The only view type: onCreateViewHolder ignores viewType and always builds this holder.
         */
        public static final int VIEW_TYPE = 0;
        public final ItemSearchChannelHistoryBinding binding;

        public SearchChannelsHistoryViewHolder(ItemSearchChannelHistoryBinding itemSearchChannelHistoryBinding) {
            super(itemSearchChannelHistoryBinding.rootView);
            this.binding = itemSearchChannelHistoryBinding;
        }

        @Override
        public void applyTheme(Theme theme) {
            NullChecks.checkNotNullParameter(theme, "theme");
            ItemSearchChannelHistoryBinding itemSearchChannelHistoryBinding = this.binding;
            // The remove icon is tinted and the two texts get colours; the photo gets no theme
            // colour because Glide draws it.
            ThemeUtils.applyTint(theme, itemSearchChannelHistoryBinding.btnSearchChannelsHistoryRemove, ChannelAttrRes.themeActionColor);
            ThemeUtils.applyTextColor(theme, itemSearchChannelHistoryBinding.tvTitleSearchChannelsHistory, ChannelAttrRes.themeChannelsItemTitle);
            ThemeUtils.applyTextColor(theme, itemSearchChannelHistoryBinding.tvInfoSearchChannelsHistory, ChannelAttrRes.themeChannelsItemDescription);
        }
    }

    @Override // com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter
    public void onBindViewHolder(Theme theme, BipThemeRecyclerViewHolder bipThemeRecyclerViewHolder, int position) {
        NullChecks.checkNotNullParameter(theme, "theme");
        NullChecks.checkNotNullParameter(bipThemeRecyclerViewHolder, "viewHolder");
        ChannelHistoryItem channelHistoryItem = (ChannelHistoryItem) getItem(position);
        ItemSearchChannelHistoryBinding itemSearchChannelHistoryBinding = ((SearchChannelsHistoryViewHolder) bipThemeRecyclerViewHolder).binding;
        itemSearchChannelHistoryBinding.tvTitleSearchChannelsHistory.setText(channelHistoryItem.getReactionsInteractor);
        // content is both the plural quantity and the format argument: in English a content of 1
        // picks the resource's "one" form and 1500 picks "other", with the text from
        // JidUtils.formatCount filling the placeholder.
        itemSearchChannelHistoryBinding.tvInfoSearchChannelsHistory.setText(itemSearchChannelHistoryBinding.tvInfoSearchChannelsHistory.getResources().getQuantityString(ChannelPluralRes.channel_followers_count, channelHistoryItem.content, JidUtils.formatCount(channelHistoryItem.content)));
        String str = channelHistoryItem.ReactionAnimationState;
        // no photo url: fall back to the default channel placeholder
        Object photo = str;
        // Only an empty string triggers the fallback; any other string is handed to Glide as it
        // is.
        if (str.length() == 0) {
            photo = y.a(ChannelPhotoType.CHANNEL);
        }
        BipImageView bipImageView = itemSearchChannelHistoryBinding.ivItemSearchChannelsHistory;
        ((RequestBuilder) ((RequestBuilder) Glide.with(bipImageView).load(photo).error(ChannelDrawableRes.ic_media_general_error)).circleCrop()).into(bipImageView);
        // Both listeners are replaced on every bind, so each captures the item now shown. The last
        // argument tells them apart: 0 for the remove button and 1 for a tap anywhere on the row.
        itemSearchChannelHistoryBinding.btnSearchChannelsHistoryRemove.setOnClickListener(new errorState(this, channelHistoryItem, 0));
        itemSearchChannelHistoryBinding.rootView.setOnClickListener(new errorState(this, channelHistoryItem, 1));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's own layout params are applied.
        View view = android.view.LayoutInflater.from(viewGroup.getContext()).inflate(ChannelLayoutIds.item_search_channel_history, viewGroup, false);
        // missingId always holds the id being looked up, so the exception below names the first
        // child that is absent.
        int missingId = ChannelIdRes.btn_search_channels_history_remove;
        BipThemeImageView bipThemeImageView = (BipThemeImageView) ViewBindings.findChildViewById(view, ChannelIdRes.btn_search_channels_history_remove);
        if (bipThemeImageView != null) {
            missingId = ChannelIdRes.iv_item_search_channels_history;
            BipImageView bipImageView = (BipImageView) ViewBindings.findChildViewById(view, ChannelIdRes.iv_item_search_channels_history);
            if (bipImageView != null) {
                missingId = ChannelIdRes.tv_info_search_channels_history;
                BipThemeTextView bipThemeTextView = (BipThemeTextView) ViewBindings.findChildViewById(view, ChannelIdRes.tv_info_search_channels_history);
                if (bipThemeTextView != null) {
                    missingId = ChannelIdRes.tv_title_search_channels_history;
                    BipThemeTextView bipThemeTextView2 = (BipThemeTextView) ViewBindings.findChildViewById(view, ChannelIdRes.tv_title_search_channels_history);
                    if (bipThemeTextView2 != null) {
                        // The root is cast to ConstraintLayout, so a layout with a different root
                        // type fails here with ClassCastException.
                        return new SearchChannelsHistoryViewHolder(new ItemSearchChannelHistoryBinding((ConstraintLayout) view, bipThemeImageView, bipImageView, bipThemeTextView, bipThemeTextView2));
                    }
                }
            }
        }
        // Reached only when a lookup returns null. For example, if the remove button exists but
        // the image does not, the message ends with the resource name of
        // iv_item_search_channels_history.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
