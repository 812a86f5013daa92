/*
 * Renders a title-only row in the sticker settings list. It inflates LayoutIds.item_settings_text,
 * caches the title view, and has no listener. The adapter only sets its text.
 */
package com.sysabex.bip.stickers.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysabex.bip.stickercaps.LayoutIds;
import com.sysabex.bip.stickercaps.ThemeAttrs;
import com.sysabex.bip.stickercaps.ViewIds;
import com.sysabex.bip.stickers.data.TextSettingsItem;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeUtils;

public final class TextViewHolder extends SettingsViewHolder<TextSettingsItem> {
    public final TextView titleView;

    public TextViewHolder(ViewGroup viewGroup) {
        // The parent check runs inside the super call, because SettingsViewHolder inflates into
        // the parent straight away.
        super(requireParam(viewGroup, "parent"), LayoutIds.item_settings_text);
        View findViewById = this.itemView.findViewById(ViewIds.tv_title);
        NullChecks.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.titleView = (TextView) findViewById;
    }

    private static <T> T requireParam(T value, String parameterName) {
        NullChecks.checkNotNullParameter(value, parameterName);
        return value;
    }

    /**
     * Unlike the other settings rows, this row takes its background from the section divider
     * colour and its title from the secondary text colour, so it stands apart from content rows.
     */
    @Override
    public void applyTheme(Theme theme) {
        NullChecks.checkNotNullParameter(theme, "theme");
        ThemeUtils.applyBackground(theme, this.itemView, ThemeAttrs.themeSectionDividerColor);
        ThemeUtils.applyTextColor(theme, this.titleView, ThemeAttrs.themeTextSecondaryColor);
    }
}
