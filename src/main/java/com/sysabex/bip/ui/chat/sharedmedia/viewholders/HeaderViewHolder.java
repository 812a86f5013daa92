/*
 * Holds a month header row: it inflates the header layout, keeps its title TextView for the
 * adapter to fill, and colors that text from the active theme.
 */
package com.sysabex.bip.ui.chat.sharedmedia.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sysabex.bip.R;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.bip.ui.chat.sharedmedia.data.HeaderItem;

@StabilityInferred(parameters = 0)
public final class HeaderViewHolder extends BaseViewHolder<HeaderItem> {
    public final TextView titleView;

    public HeaderViewHolder(Context context, ViewGroup parent) {
        // The row is inflated without attaching it to parent, since RecyclerView adds item views
        // itself; this holder is always marked selectable.
        super(context,
                LayoutInflater.from(context).inflate(R.layout.grid_item_shared_header, parent, false),
                true);
        NullChecks.checkNotNullParameter(parent, "parent");
        View findViewById = itemView.findViewById(R.id.tv_title);
        NullChecks.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        titleView = (TextView) findViewById;
    }

    @Override
    public final void applyTheme(Theme theme) {
        NullChecks.checkNotNullParameter(theme, "theme");
        // The theme's primary text color is applied each time a theme is applied, so the title
        // follows theme changes.
        ThemeUtils.setTextColor(theme, titleView, Integer.valueOf(R.attr.themeTextPrimaryColor));
    }


}
