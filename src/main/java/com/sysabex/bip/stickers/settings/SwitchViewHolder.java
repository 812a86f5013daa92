/*
 * Binds a settings row that has a title and a SwitchCompat toggle. The constructor inflates
 * LayoutIds.item_settings_switch through SettingsViewHolder, keeps the shared RowClickListener and
 * caches both views. StickerSettingsRecyclerViewAdapter sets the title and checked state on each
 * bind and then attaches a change listener built from this holder. applyTheme colours the row
 * background, the title and the switch from the active theme.
 */
package com.sysabex.bip.stickers.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.sysabex.bip.stickercaps.LayoutIds;
import com.sysabex.bip.stickercaps.ThemeAttrs;
import com.sysabex.bip.stickercaps.ViewIds;
import com.sysabex.bip.stickers.data.SwitchSettingsItem;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeUtils;

import kotlin.jvm.functions.RowClickListener;

public final class SwitchViewHolder extends SettingsViewHolder<SwitchSettingsItem> {
    public static final int TYPE_SWITCH;
    public final RowClickListener listener;
    public final SwitchCompat switchView;
    public final TextView titleView;

    static {
        TYPE_SWITCH = 0;
    }

    public SwitchViewHolder(ViewGroup viewGroup, RowClickListener listener) {
        super((ViewGroup) requireParam(viewGroup, "parent"), LayoutIds.item_settings_switch);
        // The listener is checked and stored after the super call, since it is not needed to
        // inflate the layout.
        this.listener = (RowClickListener) requireParam(listener, "listener");
        View findViewById = this.itemView.findViewById(ViewIds.tv_title);
        NullChecks.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.titleView = (TextView) findViewById;
        // The toggle must have the id ViewIds.switch_settings and be a SwitchCompat, or the lookup
        // check or the cast fails.
        View findViewById2 = this.itemView.findViewById(ViewIds.switch_settings);
        NullChecks.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.switchView = (SwitchCompat) findViewById2;
    }

    /**
     * Static so the parent can be checked inside the super(...) argument list, before inflation.
     */
    private static <T> T requireParam(T value, String parameterName) {
        NullChecks.checkNotNullParameter(value, parameterName);
        return value;
    }

    /**
     * The row gets the primary content background and then the selectable background, in that
     * order, so both are applied to itemView. The switch is given the secondary text colour for
     * its label, and its track and thumb colours through applySwitchColors.
     */
    @Override
    public void applyTheme(Theme theme) {
        NullChecks.checkNotNullParameter(theme, "theme");
        ThemeUtils.applyBackground(theme, this.itemView, ThemeAttrs.themeContentPrimaryBackground);
        ThemeUtils.applySelectableBackground(theme, this.itemView, ThemeAttrs.themeSelectableItemBackground);
        ThemeUtils.applyTextColor(theme, this.titleView, ThemeAttrs.themeTextPrimaryColor);
        ThemeUtils.applyTextColor(theme, this.switchView, ThemeAttrs.themeTextSecondaryColor);
        ThemeUtils.applySwitchColors(theme, this.switchView);
    }
}
