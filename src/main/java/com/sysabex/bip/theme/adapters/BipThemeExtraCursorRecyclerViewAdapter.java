package com.sysabex.bip.theme.adapters;

import android.content.Context;
import android.database.Cursor;

import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.biputil.ui.base.adapters.BipExtraCursorRecyclerViewAdapter;

import common.ThemeContext;

/**
 * The themed form of the cursor list with header views: each row's holder gets the adapter's theme (applyTheme),
 * then bindCursor with the cursor at the row.
 */
public abstract class BipThemeExtraCursorRecyclerViewAdapter extends BipExtraCursorRecyclerViewAdapter<BipThemeRecyclerViewHolder> {

    public Theme theme;

    /** The last argument is the first commit's (a char no caller sets to anything but 0). */
    public BipThemeExtraCursorRecyclerViewAdapter(Context context, Theme theme, char unused) {
        super(context);
        this.theme = theme;
    }

    public abstract void bindCursor(ThemeContext themeContext, BipThemeRecyclerViewHolder holder, Cursor cursor);

    @Override
    public void bindHolder(BipThemeRecyclerViewHolder holder, Cursor cursor) {
        holder.applyTheme((ThemeContext) theme);
        bindCursor(theme, holder, cursor);
    }
}
