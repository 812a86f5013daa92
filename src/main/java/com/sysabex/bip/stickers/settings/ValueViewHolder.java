/*
 * Displays one settings row as a title beside a value. The superclass builds the row from the
 * item_settings_value layout, and the constructor then finds the title and value text views and
 * stores the click listener. applyTheme colors the row background and its selectable foreground,
 * shows the title in the primary text color and shows the value in the action color.
 */
package com.sysabex.bip.stickers.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysabex.bip.stickercaps.LayoutIds;
import com.sysabex.bip.stickercaps.StickerAttrs;
import com.sysabex.bip.stickercaps.ViewIds;
import com.sysabex.bip.stickers.data.SettingsItem;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeUtils;

public final class ValueViewHolder extends SettingsViewHolder<SettingsItem> {
    public static final int TYPE_VALUE = 0;
    public final kotlin.jvm.functions.RowClickListener listener;
    public final TextView titleView;
    public final TextView valueView;

    public ValueViewHolder(ViewGroup parent, kotlin.jvm.functions.RowClickListener listener) {
        super(parent, LayoutIds.item_settings_value);
        NullChecks.checkParameterNotNull(parent, "parent");
        NullChecks.checkParameterNotNull(listener, "listener");
        this.listener = listener;
        // Each lookup is checked before the cast, so a layout without tv_title or tv_value fails
        // in the constructor and not at bind time.
        View findViewById = this.itemView.findViewById(ViewIds.tv_title);
        NullChecks.checkExpressionNotNull(findViewById, "findViewById(...)");
        this.titleView = (TextView) findViewById;
        View findViewById2 = this.itemView.findViewById(ViewIds.tv_value);
        NullChecks.checkExpressionNotNull(findViewById2, "findViewById(...)");
        this.valueView = (TextView) findViewById2;
    }

    @Override
    public final void applyTheme(Theme theme) {
        NullChecks.checkParameterNotNull(theme, "theme");
        ThemeUtils.applyBackgroundDrawable(theme, this.itemView, StickerAttrs.themeContentPrimaryBackground);
        // The foreground drawable is drawn over the background, so the press feedback shows on top
        // of the content color set on the line above.
        ThemeUtils.applyForegroundDrawable(theme, this.itemView, StickerAttrs.themeSelectableItemBackground);
        ThemeUtils.applyTextColor(theme, this.titleView, StickerAttrs.themeTextPrimaryColor);
        ThemeUtils.applyTextColor(theme, this.valueView, StickerAttrs.themeActionColor);
    }
}
