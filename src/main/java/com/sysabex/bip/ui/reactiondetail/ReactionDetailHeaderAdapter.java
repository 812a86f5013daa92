/*
 * Binds reaction summary items to tappable text tabs, one per item. Each tab shows an emoji and,
 * except on the "all" item, a count. Items are matched across updates by emoji and rebound when
 * any field differs. Each holder gets the row listener passed to the adapter. Per-item text,
 * selection, accessibility text and the click listener are set in onBind. The rounded, stroked
 * background and the pressed colors are set in applyTheme from theme attributes.
 */
package com.sysabex.bip.ui.reactiondetail;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.bip.theme.selectors.BackgroundSelector;
import com.sysabex.bip.theme.selectors.ColorSpec;
import com.sysabex.bip.theme.selectors.ColorStateListBuilder;
import com.sysabex.bip.ui.adapters.ApplyClickListener;
import com.sysabex.bip.ui.reactiondetail.model.ReactionDetailItem;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.strings.StringUtils;
import com.sysabex.biputil.ui.base.decorators.ItemSpacingProvider;

import kotlin.Pair;
import kotlin.jvm.functions.RowClickListener;

@StabilityInferred(parameters = 1)
public final class ReactionDetailHeaderAdapter
        extends BipThemeRecyclerViewListAdapter<ReactionDetailItem, ReactionDetailHeaderAdapter.ReactionDetailViewHolder>
        implements ItemSpacingProvider {
    /**
     * Converted to pixels once, when the class loads: 20dp for position 0 and 15dp for every other
     * position, both reported through getItemSpacing.
     */
    public static final int SPACING_FIRST = ViewUtils.dpToPx(20f);
    public static final int SPACING_OTHER = ViewUtils.dpToPx(15f);
    public final RowClickListener onItemSelected;


    public ReactionDetailHeaderAdapter(RowClickListener onItemSelected) {
        super(0);
        this.onItemSelected = onItemSelected;
    }

    @NonNull
    @Override
    public ReactionDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reaction_header, parent, false);
        // Every new holder receives the same listener, and the holder's constructor rejects a null
        // one.
        return new ReactionDetailViewHolder(view, onItemSelected);
    }

    @Override
    public void onBindViewHolder(Theme theme, ReactionDetailViewHolder viewHolder, int position) {
        // The theme is checked but not used here, because the styling lives in the holder's
        // applyTheme.
        NullChecks.checkNotNullParameter(theme, "theme");
        NullChecks.checkNotNullParameter(viewHolder, "viewHolder");
        ReactionDetailItem item = getItem(position);
        viewHolder.onBind(item);
    }

    @Override
    public boolean areItemsTheSame(@NonNull ReactionDetailItem oldItem, @NonNull ReactionDetailItem newItem) {
        NullChecks.checkNotNullParameter(oldItem, "oldItem");
        NullChecks.checkNotNullParameter(newItem, "newItem");
        // Emoji is the identity key, so an item with the same emoji but a new count is treated as
        // the same tab with changed contents.
        return NullChecks.areEqual(oldItem.emoji, newItem.emoji);
    }

    @Override
    public boolean areContentsTheSame(@NonNull ReactionDetailItem oldItem, @NonNull ReactionDetailItem newItem) {
        NullChecks.checkNotNullParameter(oldItem, "oldItem");
        NullChecks.checkNotNullParameter(newItem, "newItem");
        // Every field (emoji, count, isAll, isSelected) shows in the bound tab.
        return oldItem.equals(newItem);
    }

    @Override
    public final Pair<Integer, Integer> getItemSpacing(int position, RecyclerView recyclerView) {
        NullChecks.checkNotNullParameter(recyclerView, "recyclerView");
        // At position 0 the first value is SPACING_FIRST, and at any other position it is
        // SPACING_OTHER. For example, position 3 gives (15dp in px, 0). The second value is always
        // 0.
        return position == 0 ?
                new Pair<>(SPACING_FIRST, 0) :
                new Pair<>(SPACING_OTHER, 0);
    }

    @StabilityInferred(parameters = 0)
    public static final class ReactionDetailViewHolder extends BipThemeRecyclerViewHolder {
        public static final int VIEW_TYPE_HEADER = 0;

        public final View itemView;
        public final RowClickListener onItemSelected;
        public final AppCompatTextView emojiView;

        public ReactionDetailViewHolder(View itemView, RowClickListener onItemSelected) {
            super(itemView);
            NullChecks.checkNotNullParameter(onItemSelected, "onItemSelected");
            this.onItemSelected = onItemSelected;
            this.itemView = itemView;
            // findViewById returns null if the layout has no tv_emoji, and applyTheme checks for
            // that before styling.
            emojiView = itemView.findViewById(R.id.tv_emoji);
        }

        @Override
        public void applyTheme(Theme theme) {
            NullChecks.checkNotNullParameter(theme, "theme");
            // The action color is used twice: as the stroke of the normal background and as the
            // text color when pressed.
            Integer actionColor = Integer.valueOf(R.attr.themeActionColor);
            AppCompatTextView emoji = emojiView;
            if (emoji != null) {
                // In the pressed state the tab gets a 12 corner radius filled with the secondary
                // content background. In the normal state it gets the same radius, a 1-unit stroke
                // in the action color, and the primary content background.
                BackgroundSelector builder = new BackgroundSelector(itemView.getContext(), theme);
                ColorSpec pressedSpec = builder.pressed;
                pressedSpec.setCornerRadius(12f);
                pressedSpec.colorAttr = Integer.valueOf(R.attr.themeContentSecondaryBackground);

                ColorSpec normalSpec = builder.normal;
                normalSpec.setCornerRadius(12f);
                builder.setStrokeWidth(1f);
                normalSpec.strokeColorAttr = actionColor;
                normalSpec.colorAttr = Integer.valueOf(R.attr.themeContentPrimaryBackground);
                emoji.setBackground(builder.build());
            }

            if (emoji != null) {
                // The text uses the primary text color normally and the action color when pressed.
                ColorStateListBuilder colorBuilder = new ColorStateListBuilder(theme);
                Integer textPrimaryColor = Integer.valueOf(R.attr.themeTextPrimaryColor);
                colorBuilder.normal.colorAttr = textPrimaryColor;

                colorBuilder.pressed.colorAttr = actionColor;
                emoji.setTextColor(colorBuilder.build());
            }
        }

        public void onBind(ReactionDetailItem item) {
            // A fresh listener is built from this holder and the current item on every bind, so a
            // recycled holder drops the previous item's listener.
            View.OnClickListener selectedListener = new ApplyClickListener(this, item,28);
            AppCompatTextView emojiView = this.emojiView;
            emojiView.setOnClickListener(selectedListener);

            int count = item.count;

            String emoji = item.emoji;
            // The "all" tab shows the emoji string alone, while any other tab adds a space and its
            // count. For example, emoji "A" with count 4 becomes "A 4".
            emojiView.setText(item.isAll ? emoji : emoji + " " + count);
            emojiView.setSelected(item.isSelected);

            String contentDescription;
            // The "all" tab's description takes only the count, while an emoji tab's description
            // takes both the emoji and the count.
            if (item.isAll) {
                contentDescription = StringUtils.getString(
                        itemView.getContext(),
                        R.string.reaction_accessibility_detail_all_tab,
                        count
                );
            } else {
                contentDescription = StringUtils.getString(
                        itemView.getContext(),
                        R.string.reaction_accessibility_detail_tab,
                        emoji,
                        count
                );
            }
            emojiView.setContentDescription(contentDescription);
        }
    }
}
