/*
 * Binds the row for one sticker pack in the sticker settings list: title, sticker count text,
 * preview image, a selection mark and a menu button. The constructor inflates
 * LayoutIds.item_settings_pack through SettingsViewHolder and caches every child once.
 * StickerSettingsRecyclerViewAdapter fills these fields and swaps the menu button's icon and
 * listeners between reorder mode and normal mode. applyTheme maps each view to a theme attribute
 * whenever the theme changes.
 */
package com.sysabex.bip.stickers.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sysabex.bip.stickercaps.LayoutIds;
import com.sysabex.bip.stickercaps.ThemeAttrs;
import com.sysabex.bip.stickercaps.ViewIds;
import com.sysabex.bip.stickers.data.StickerPackSettingsItem;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.bip.theme.widgets.BipThemeImageView;
import com.sysabex.core_ui.view.StickerImageView;

import kotlin.jvm.functions.RowClickListener;

public final class StickerPackViewHolder extends SettingsViewHolder<StickerPackSettingsItem> {
    public static final int TYPE_STICKER_PACK;
    /**
     * Stored here for the adapter to reach through the holder; this class never calls it.
     */
    public final RowClickListener listener;
    public final ImageButton menuButton;
    public final BipThemeImageView selectIcon;
    public final StickerImageView stickerImage;
    public final TextView titleView;
    public final TextView descriptionView;

    static {
        TYPE_STICKER_PACK = 0;
    }

    public StickerPackViewHolder(ViewGroup viewGroup, RowClickListener listener) {
        // The parent is checked inside the super call, because the base constructor inflates into
        // it straight away.
        super((ViewGroup) requireParam(viewGroup, "parent"), LayoutIds.item_settings_pack);
        this.listener = (RowClickListener) requireParam(listener, "listener");
        // The lookups use itemView, which the base constructor set to the inflated settings pack
        // layout.
        View findViewById = this.itemView.findViewById(ViewIds.tv_title);
        NullChecks.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.titleView = (TextView) findViewById;
        View findViewById2 = this.itemView.findViewById(ViewIds.tv_description);
        NullChecks.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.descriptionView = (TextView) findViewById2;
        View findViewById3 = this.itemView.findViewById(ViewIds.iv_sticker);
        NullChecks.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.stickerImage = (StickerImageView) findViewById3;
        View findViewById4 = this.itemView.findViewById(ViewIds.btn_menu);
        NullChecks.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.menuButton = (ImageButton) findViewById4;
        // The selection mark is a BipThemeImageView, so applyTheme can ask it to theme itself
        // instead of giving it a fixed attribute.
        View findViewById5 = this.itemView.findViewById(ViewIds.iv_select);
        NullChecks.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.selectIcon = (BipThemeImageView) findViewById5;
    }

    /**
     * Static so the parent check can run before SettingsViewHolder's constructor, which Java
     * requires to be called first.
     */
    private static <T> T requireParam(T value, String parameterName) {
        NullChecks.checkNotNullParameter(value, parameterName);
        return value;
    }

    /**
     * Called with the active theme, and again when the theme changes. The row gets the primary
     * content background, the title the primary text colour and the description the secondary text
     * colour.
     */
    @Override
    public void applyTheme(Theme theme) {
        NullChecks.checkNotNullParameter(theme, "theme");
        ThemeUtils.applyBackground(theme, this.itemView, ThemeAttrs.themeContentPrimaryBackground);
        ThemeUtils.applyTextColor(theme, this.titleView, ThemeAttrs.themeTextPrimaryColor);
        ThemeUtils.applyTextColor(theme, this.descriptionView, ThemeAttrs.themeTextSecondaryColor);
        // The menu button gets both a tint and a borderless selectable background. Its ripple
        // therefore stays unclipped whether it shows the reorder icon or the three-dots icon.
        ThemeUtils.applyTint(theme, this.menuButton, ThemeAttrs.themeCheckBoxButtonTint);
        ThemeUtils.applyBackground(theme, this.menuButton, ThemeAttrs.themeSelectableItemBackgroundBorderless);
        this.selectIcon.applyTheme(theme);
    }
}
