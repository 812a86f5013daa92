/*
 * Keeps the views of one search history row, stored as passed in: a remove button, an image, a
 * title text and an info text.
 */
package com.sysabex.bip.channels.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sysabex.bip.theme.widgets.BipThemeImageView;
import com.sysabex.bip.theme.widgets.BipThemeTextView;
import com.sysabex.biputil.ui.base.components.BipImageView;

/** Binding of one channel search history row (layout item_search_channel_history); its adapter looks the views up. */
public final class ItemSearchChannelHistoryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * This is typed as a theme image view even though its name calls it a button.
     */
    @NonNull
    public final BipThemeImageView btnSearchChannelsHistoryRemove;
    /**
     * This is a plain BipImageView, unlike the theme-aware views beside it.
     */
    @NonNull
    public final BipImageView ivItemSearchChannelsHistory;
    @NonNull
    public final BipThemeTextView tvInfoSearchChannelsHistory;
    @NonNull
    public final BipThemeTextView tvTitleSearchChannelsHistory;

    /**
     * The parameter order is remove button, image, info text, title text. Swapping the two text
     * views still compiles, since they have the same type, but each then shows the other's text.
     */
    public ItemSearchChannelHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull BipThemeImageView btnSearchChannelsHistoryRemove,
            @NonNull BipImageView ivItemSearchChannelsHistory, @NonNull BipThemeTextView tvInfoSearchChannelsHistory,
            @NonNull BipThemeTextView tvTitleSearchChannelsHistory) {
        this.rootView = rootView;
        this.btnSearchChannelsHistoryRemove = btnSearchChannelsHistoryRemove;
        this.ivItemSearchChannelsHistory = ivItemSearchChannelsHistory;
        this.tvInfoSearchChannelsHistory = tvInfoSearchChannelsHistory;
        this.tvTitleSearchChannelsHistory = tvTitleSearchChannelsHistory;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
