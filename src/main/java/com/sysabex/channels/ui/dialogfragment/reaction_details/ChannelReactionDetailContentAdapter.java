/*
 * Lists reaction entries, one row per emoji, each with its content text, the emoji in a card and
 * an optional tap-to-remove hint. Rows count as the same when their emoji matches and are rebound
 * when the whole item differs. The click callback given to the adapter is passed to each holder
 * when it is created, and onBindViewHolder gives each row a click listener that carries its holder
 * and the bound item. A second constructor wraps a typed Kotlin function into the same callback.
 */
package com.sysabex.channels.ui.dialogfragment.reaction_details;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.sysabex.bip.channels.ChannelAttrRes;
import com.sysabex.bip.channels.ChannelIdRes;
import com.sysabex.bip.channels.ChannelLayoutIds;
import com.sysabex.bip.channels.ChannelStringRes;
import com.sysabex.bip.channels.databinding.ItemChannelReactionContentBinding;
import com.sysabex.bip.emoji.view.EmojiTextView;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.bip.ui.translate.adapters.LanguageClickListener;
import com.sysabex.channels.domain.entities.ChannelReactionDetailContent;

public final class ChannelReactionDetailContentAdapter extends BipThemeRecyclerViewListAdapter {
    /**
     * Passed unchanged to every holder in onCreateViewHolder; the holder's constructor rejects
     * null, so a null callback fails when the first row is created, not here.
     */
    public final kotlin.jvm.functions.RowClickListener onItemClick;

    public ChannelReactionDetailContentAdapter(kotlin.jvm.functions.RowClickListener onItemClick) {
        super(0);
        this.onItemClick = onItemClick;
    }

    /** The same, for a Kotlin caller's function: each tapped row's item goes to it. */
    public ChannelReactionDetailContentAdapter(kotlin.jvm.functions.Function1<ChannelReactionDetailContent, kotlin.Unit> onItemClick) {
        // The lambda casts the untyped item to ChannelReactionDetailContent before calling the
        // function, so an item of any other type throws ClassCastException.
        this((kotlin.jvm.functions.RowClickListener) item -> onItemClick.invoke((ChannelReactionDetailContent) item));
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        ChannelReactionDetailContent channelReactionDetailContent = (ChannelReactionDetailContent) oldItem;
        ChannelReactionDetailContent channelReactionDetailContent2 = (ChannelReactionDetailContent) newItem;
        NullChecks.checkNotNullParameter(channelReactionDetailContent, "oldItem");
        NullChecks.checkNotNullParameter(channelReactionDetailContent2, "newItem");
        // Whole-item equality; it runs only for pairs already matched by emoji in areItemsTheSame.
        return NullChecks.areEqual(channelReactionDetailContent, channelReactionDetailContent2);
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        ChannelReactionDetailContent channelReactionDetailContent = (ChannelReactionDetailContent) oldItem;
        ChannelReactionDetailContent channelReactionDetailContent2 = (ChannelReactionDetailContent) newItem;
        NullChecks.checkNotNullParameter(channelReactionDetailContent, "oldItem");
        NullChecks.checkNotNullParameter(channelReactionDetailContent2, "newItem");
        // The emoji alone is the row's identity. Two entries with the same emoji count as one row,
        // and a change to that row's content or hint is treated as an update rather than a new
        // row.
        return NullChecks.areEqual(channelReactionDetailContent.emoji, channelReactionDetailContent2.emoji);
    }

    /**
     * Static, so it reaches the click callback only through onRowItemClicked, which the adapter
     * supplies when it creates the holder.
     */
    public static final class ChannelReactionDetailContentViewHolder extends BipThemeRecyclerViewHolder {
        public static final int VIEW_TYPE = 0;
        public final ItemChannelReactionContentBinding binding;
        public final kotlin.jvm.functions.RowClickListener onRowItemClicked;

        public ChannelReactionDetailContentViewHolder(ItemChannelReactionContentBinding itemChannelReactionContentBinding, kotlin.jvm.functions.RowClickListener onRowItemClicked) {
            super(itemChannelReactionContentBinding.rootView);
            NullChecks.checkNotNullParameter(onRowItemClicked, "onRowItemClicked");
            this.binding = itemChannelReactionContentBinding;
            this.onRowItemClicked = onRowItemClicked;
        }

        @Override
        public void applyTheme(Theme theme) {
            NullChecks.checkNotNullParameter(theme, "theme");
            ItemChannelReactionContentBinding itemChannelReactionContentBinding = this.binding;
            // The card takes a colour value read straight from the theme, while the other views go
            // through ThemeUtils helpers with an attribute id.
            itemChannelReactionContentBinding.emojiCardView.setCardBackgroundColor(theme.getColor(ChannelAttrRes.themeContentSecondaryBackground));
            ThemeUtils.applyBackground(theme, itemChannelReactionContentBinding.contentLayout, ChannelAttrRes.themeContentPrimaryBackground);
            ThemeUtils.applyTextColor(theme, itemChannelReactionContentBinding.contentTextView, ChannelAttrRes.themeTextPrimaryColor);
            ThemeUtils.applyTextColor(theme, itemChannelReactionContentBinding.infoTextView, ChannelAttrRes.themeChatTickDeliveredTint);
        }
    }

    @Override // com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter
    public void onBindViewHolder(Theme theme, BipThemeRecyclerViewHolder bipThemeRecyclerViewHolder, int position) {
        NullChecks.checkNotNullParameter(theme, "theme");
        NullChecks.checkNotNullParameter(bipThemeRecyclerViewHolder, "viewHolder");
        ChannelReactionDetailContent channelReactionDetailContent = (ChannelReactionDetailContent) getItem(position);
        ItemChannelReactionContentBinding itemChannelReactionContentBinding = ((ChannelReactionDetailContentViewHolder) bipThemeRecyclerViewHolder).binding;
        itemChannelReactionContentBinding.contentTextView.setText(channelReactionDetailContent.content);
        AppCompatTextView appCompatTextView = itemChannelReactionContentBinding.infoTextView;
        // Fails at once if the binding's hint view is null, before its visibility is touched.
        NullChecks.checkNotNullExpressionValue(appCompatTextView, "infoTextView");
        boolean tapToRemove = channelReactionDetailContent.getReactionsInteractor;
        // Visibility is set on every bind, so a recycled holder never keeps the hint from an
        // earlier item. A hidden hint takes no space.
        appCompatTextView.setVisibility(tapToRemove ? View.VISIBLE : View.GONE);
        if (tapToRemove) {
            // The hint text is loaded from resources only when the hint is shown.
            appCompatTextView.setText(itemChannelReactionContentBinding.rootView.getContext().getString(ChannelStringRes.channel_reaction_tap_to_remove));
        }
        itemChannelReactionContentBinding.emojiTextView.setText(channelReactionDetailContent.emoji);
        // The listener receives the holder, which carries onRowItemClicked, and the item bound
        // now; it is replaced on every bind, so a recycled row never reports an earlier item.
        itemChannelReactionContentBinding.rootView.setOnClickListener(new LanguageClickListener((ChannelReactionDetailContentViewHolder) bipThemeRecyclerViewHolder, channelReactionDetailContent, 11));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent still
        // supplies the layout params.
        View view = android.view.LayoutInflater.from(viewGroup.getContext()).inflate(ChannelLayoutIds.item_channel_reaction_content, viewGroup, false);
        // The root must be a ConstraintLayout; it is passed as both the first and the second
        // argument of the binding below.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // missingId always names the child being looked up, so the exception below reports the
        // first one that is absent.
        int missingId = ChannelIdRes.contentTextView;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, ChannelIdRes.contentTextView);
        if (appCompatTextView != null) {
            missingId = ChannelIdRes.emojiCardView;
            CardView cardView = (CardView) ViewBindings.findChildViewById(view, ChannelIdRes.emojiCardView);
            if (cardView != null) {
                missingId = ChannelIdRes.emojiTextView;
                EmojiTextView emojiTextView = (EmojiTextView) ViewBindings.findChildViewById(view, ChannelIdRes.emojiTextView);
                if (emojiTextView != null) {
                    missingId = ChannelIdRes.infoTextView;
                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, ChannelIdRes.infoTextView);
                    if (appCompatTextView2 != null) {
                        // Children are found in a fixed order: content text, card, emoji, hint.
                        // The holder is given the adapter's click callback.
                        return new ChannelReactionDetailContentViewHolder(new ItemChannelReactionContentBinding(constraintLayout, constraintLayout, appCompatTextView, cardView, emojiTextView, appCompatTextView2), this.onItemClick);
                    }
                }
            }
        }
        // Reached only when a lookup returns null; the message ends with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
