/*
 * Holds the "more" row: it inflates its layout, keeps the button image and tints it from the
 * active theme; the adapter binds no item data to it.
 */
package com.sysabex.bip.ui.chat.sharedmedia.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sysabex.bip.R;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.bip.ui.chat.sharedmedia.data.MoreItem;

@StabilityInferred(parameters = 0)
public final class MoreViewHolder extends BaseViewHolder<MoreItem> {
    public final ImageView moreButton;

    public MoreViewHolder(Context context, ViewGroup parent) {
        // Inflated without attaching it to parent, as RecyclerView attaches item views itself;
        // marked selectable like the header holder.
        super(context,
                LayoutInflater.from(context).inflate(R.layout.grid_item_shared_more, parent, false),
                true);
        NullChecks.checkNotNullParameter(parent, "parent");
        View findViewById = itemView.findViewById(R.id.ivMoreButton);
        NullChecks.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        moreButton = (ImageView) findViewById;
    }

    @Override
    public final void applyTheme(Theme theme) {
        NullChecks.checkNotNullParameter(theme, "theme");
        // The tint comes from the theme's action color and is set again whenever a theme is
        // applied.
        ThemeUtils.setTint(theme, moreButton, Integer.valueOf(R.attr.themeActionColor));
    }
}
