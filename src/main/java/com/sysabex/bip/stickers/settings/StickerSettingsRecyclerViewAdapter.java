/*
 * Drives the sticker settings list, which mixes four row kinds: switch, text, value and sticker
 * pack. getItemViewType turns each item's SettingsItemType ordinal into the view type,
 * onCreateViewHolder maps ordinals 0 to 3 to the matching holder class, and bindViewHolder casts
 * the holder again by the item's class. An item's type must therefore agree with its class. The
 * adapter also acts as the list decoration, adding equal spacing around pack rows and a bottom
 * divider only under a last row of value or pack type. One RowClickListener, passed in once, is
 * shared by every holder that takes one.
 */
package com.sysabex.bip.stickers.settings;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.push.StickerImageLoader;
import com.sysabex.bip.stickercaps.DrawableIds;
import com.sysabex.bip.stickercaps.PluralIds;
import com.sysabex.bip.stickercaps.sticker.utils.StickerPackUtils;
import com.sysabex.bip.stickers.data.SettingsItem;
import com.sysabex.bip.stickers.data.SettingsItemType;
import com.sysabex.bip.stickers.data.StickerPackSettingsItem;
import com.sysabex.bip.stickers.data.SwitchSettingsItem;
import com.sysabex.bip.stickers.data.TextSettingsItem;
import com.sysabex.bip.stickers.data.ValueSettingsItem;
import com.sysabex.bip.stickers.data.entity.StickerEntity;
import com.sysabex.bip.stickers.data.entity.StickerSearchItemDetails;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.ui.base.decorators.ItemSpacingProvider;
import com.sysabex.biputil.ui.base.decorators.RecyclerDecoration;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.jvm.functions.RowClickListener;

/**
 * Both ItemSpacingProvider and RecyclerDecoration are implemented here, so decoration decisions
 * read the same item list the adapter binds.
 */
public final class StickerSettingsRecyclerViewAdapter extends BipThemeRecyclerViewListAdapter<SettingsItem, BipThemeRecyclerViewHolder> implements ItemSpacingProvider, RecyclerDecoration {
    public final RowClickListener listener;
    /**
     * Computed once in the constructor as 15 dp converted to pixels, so it does not follow later
     * density changes.
     */
    public final int itemSpacing;

    public StickerSettingsRecyclerViewAdapter(RowClickListener listener) {
        // The adapter starts with whatever theme ThemeManager holds at construction time.
        super(ThemeManager.INSTANCE.getTheme());
        this.listener = listener;
        this.itemSpacing = ViewUtils.dpToPx(15.0f);
    }

    /**
     * Looks up the row's SettingsItemType through its view type. Pack rows get itemSpacing for
     * both values of the pair, and every other type gets (0, 0).
     */
    @Override
    public Pair<Integer, Integer> getItemSpacing(int position, RecyclerView recyclerView) {
        NullChecks.checkNotNullParameter(recyclerView, "recyclerView");
        SettingsItemType settingsItemType = SettingsItemType.values()[getItemViewType(position)];
        if (settingsItemType == SettingsItemType.TYPE_STICKER_PACK) {
            int spacing = this.itemSpacing;
            return new Pair<>(Integer.valueOf(spacing), Integer.valueOf(spacing));
        }
        return new Pair<>(0, 0);
    }

    /**
     * Each branch compares one key only if both items are the same subclass. Pack items compare
     * details.pack.id, and switch, text and value items compare title. Mixed subclasses give
     * false, and any other subclass throws NoWhenBranchMatchedException.
     */
    @Override
    public boolean areContentsTheSame(SettingsItem oldItem, SettingsItem newItem) {
        boolean areEqual;
        NullChecks.checkNotNullParameter(oldItem, "oldItem");
        NullChecks.checkNotNullParameter(newItem, "newItem");
        if (oldItem instanceof StickerPackSettingsItem) {
            areEqual = newItem instanceof StickerPackSettingsItem ? NullChecks.areEqual(((StickerPackSettingsItem) oldItem).details.pack.id, ((StickerPackSettingsItem) newItem).details.pack.id) : false;
        } else if (oldItem instanceof SwitchSettingsItem) {
            areEqual = newItem instanceof SwitchSettingsItem ? NullChecks.areEqual(((SwitchSettingsItem) oldItem).title, ((SwitchSettingsItem) newItem).title) : false;
        } else if (oldItem instanceof TextSettingsItem) {
            areEqual = newItem instanceof TextSettingsItem ? NullChecks.areEqual(((TextSettingsItem) oldItem).title, ((TextSettingsItem) newItem).title) : false;
        } else if (oldItem instanceof ValueSettingsItem) {
            areEqual = newItem instanceof ValueSettingsItem ? NullChecks.areEqual(((ValueSettingsItem) oldItem).title, ((ValueSettingsItem) newItem).title) : false;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return areEqual;
    }

    /**
     * Uses NullChecks.areEqual on the two whole items, so the result depends on how SettingsItem
     * subclasses define equals.
     */
    @Override
    public boolean areItemsTheSame(SettingsItem oldItem, SettingsItem newItem) {
        NullChecks.checkNotNullParameter(oldItem, "oldItem");
        NullChecks.checkNotNullParameter(newItem, "newItem");
        return NullChecks.areEqual(oldItem, newItem);
    }

    /**
     * Example: with 5 items, position 4 is the last row. A VALUE or TYPE_STICKER_PACK row there
     * returns true, and a SWITCH or TEXT row returns false. Positions 0 to 3 return false whatever
     * their type, so at most one divider is drawn.
     */
    @Override
    public boolean hasBottomDivider(int position, RecyclerView recyclerView) {
        boolean isLastItem;
        int itemCount = getItemCount();
        boolean hasDivider = false;
        if (position == itemCount - 1) {
            isLastItem = true;
        } else {
            isLastItem = false;
        }
        SettingsItemType settingsItemType = SettingsItemType.values()[getItemViewType(position)];
        if (isLastItem) {
            // Inside the last-row case the type must be one of the four known values, or
            // NoWhenBranchMatchedException is thrown.
            if (settingsItemType != SettingsItemType.TYPE_SWITCH && settingsItemType != SettingsItemType.TYPE_TEXT) {
                if (settingsItemType != SettingsItemType.TYPE_VALUE && settingsItemType != SettingsItemType.TYPE_STICKER_PACK) {
                    throw new NoWhenBranchMatchedException();
                }
                hasDivider = true;
            }
        }
        return hasDivider;
    }

    /**
     * Fills a recycled holder from the item at the given position. Every listener and visibility
     * is set on each bind, because a holder can keep state from the item it showed last.
     */
    @Override
    public void bindViewHolder(Theme theme, BipThemeRecyclerViewHolder bipThemeRecyclerViewHolder, int position) {
        NullChecks.checkNotNullParameter(theme, "theme");
        NullChecks.checkNotNullParameter(bipThemeRecyclerViewHolder, "viewHolder");
        SettingsItem item = getItem(position);
        if (item instanceof SwitchSettingsItem) {
            SwitchViewHolder holder = (SwitchViewHolder) bipThemeRecyclerViewHolder;
            SwitchSettingsItem switchItem = (SwitchSettingsItem) item;
            holder.titleView.setText(switchItem.title);
            SwitchCompat switchView = holder.switchView;
            // The checked state is set before the new listener is attached, so this programmatic
            // change does not reach the new listener.
            switchView.setChecked(switchItem.checked);
            switchView.setOnCheckedChangeListener(new com.google.android.material.chip.a_2(holder, 1));
        } else if (item instanceof ValueSettingsItem) {
            ValueViewHolder holder = (ValueViewHolder) bipThemeRecyclerViewHolder;
            ValueSettingsItem valueItem = (ValueSettingsItem) item;
            holder.titleView.setText(valueItem.title);
            // The value is shown through String.valueOf, so whatever type it has is rendered as
            // its string form.
            holder.valueView.setText(String.valueOf(valueItem.value));
            holder.itemView.setOnClickListener(new androidx.navigation.b(holder, 13));
        } else if (item instanceof StickerPackSettingsItem) {
            StickerPackViewHolder holder = (StickerPackViewHolder) bipThemeRecyclerViewHolder;
            StickerPackSettingsItem packItem = (StickerPackSettingsItem) item;
            holder.titleView.setText(packItem.title);
            TextView descriptionView = holder.descriptionView;
            Resources resources = descriptionView.getResources();
            StickerSearchItemDetails details = packItem.details;
            // The plural form is chosen from the sticker count, and the same count fills the
            // format argument. For example, 1 sticker uses the singular form with 1, and 12
            // stickers use the plural form with 12.
            descriptionView.setText(resources.getQuantityString(PluralIds.sticker_count, details.stickers.size(), Integer.valueOf(details.stickers.size())));
            StickerEntity previewSticker = StickerPackUtils.getPreviewSticker(details);
            // Without a preview sticker no load happens, so the image view keeps whatever it
            // showed before.
            if (previewSticker != null) {
                StickerImageLoader.load(holder.stickerImage, previewSticker, null, 14);
            }
            // Set in both directions so that a recycled row never keeps a selection mark from
            // another pack.
            holder.selectIcon.setVisibility(packItem.selected ? View.VISIBLE : View.GONE);
            ImageButton menuButton = holder.menuButton;
            // In reorder mode the click listener is removed and a touch listener goes on. In
            // normal mode the touch listener is removed and a click listener goes on. Each mode
            // clears the other mode's handler, so a reused holder cannot carry it over.
            if (packItem.reorderMode) {
                menuButton.setOnClickListener(null);
                menuButton.setImageResource(DrawableIds.ic_reorder);
                menuButton.setOnTouchListener(new com.gowit.sspandroidsdk.adunit.common.a_2(holder, 4));
                menuButton.setOnLongClickListener(new SettingsLongClickListener(0));
            } else {
                menuButton.setImageResource(DrawableIds.ic_three_dots);
                menuButton.setOnClickListener(new com.google.android.material.snackbar.a_2(holder, packItem, 19));
                menuButton.setOnTouchListener(null);
                menuButton.setOnLongClickListener(new StickerPackLongClickListener(holder, packItem, 0));
            }
        } else if (item instanceof TextSettingsItem) {
            TextViewHolder holder = (TextViewHolder) bipThemeRecyclerViewHolder;
            holder.titleView.setText(((TextSettingsItem) item).title);
        }
    }

    /**
     * The ordinal of the item's SettingsItemType becomes the view type that onCreateViewHolder and
     * the decoration methods index by.
     */
    @Override
    public int getItemViewType(int position) {
        SettingsItem item = getItem(position);
        NullChecks.checkNotNull(item);
        return item.type.ordinal();
    }

    /**
     * The view type is first checked as an index into SettingsItemType.values(), and its ordinal
     * then picks the holder. Only the text holder is built without the shared listener. Any
     * ordinal beyond 3 throws NoWhenBranchMatchedException.
     */
    @Override
    public BipThemeRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        NullChecks.checkNotNullParameter(viewGroup, "parent");
        SettingsItemType settingsItemType = SettingsItemType.values()[viewType];
        int ordinal = settingsItemType.ordinal();
        if (ordinal == 0) {
            return new SwitchViewHolder(viewGroup, this.listener);
        }
        if (ordinal == 1) {
            return new TextViewHolder(viewGroup);
        }
        if (ordinal == 2) {
            return new ValueViewHolder(viewGroup, this.listener);
        }
        if (ordinal == 3) {
            return new StickerPackViewHolder(viewGroup, this.listener);
        }
        throw new NoWhenBranchMatchedException();
    }
}
