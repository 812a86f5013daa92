package com.sysabex.bip.theme.adapters;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;

import java.util.List;

import common.ThemeContext;
import o.BipTheme;

/**
 * A recycler adapter whose rows are painted with a theme. On each bind the holder gets applyTheme and
 * then the adapter's themed bind method runs. Subclasses override the one bind method their kind
 * names (onBindViewHolder, bindViewHolder, onBindThemedViewHolder or bindItem, with the theme as
 * ThemeContext, BipTheme or Theme): each default hands on to the next, so whichever is overridden is
 * reached.
 */
public abstract class BipThemeRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Object themeSource;
    protected Context context;
    private Theme theme;
    /** The requests its rows started; cleared when the list lets the adapter go. */
    protected final io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();

    public BipThemeRecyclerViewAdapter() {
        this(null, null);
    }

    public BipThemeRecyclerViewAdapter(Object theme) {
        this(null, theme);
    }

    public BipThemeRecyclerViewAdapter(Context context, Object theme) {
        this.context = context;
        this.themeSource = theme;
    }

    /** The theme changed: the rows are bound again (with the new theme). */
    public void onThemeChanged(Theme theme) {
        this.theme = theme;
        notifyDataSetChanged();
    }

    public Context getContext() {
        return context;
    }

    /** The theme rows are painted with. */
    public Theme getTheme() {
        if (theme == null || !(themeSource instanceof Theme)) theme = ThemeSource.resolve(themeSource, context);
        return theme;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (context == null) context = recyclerView.getContext();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        compositeDisposable.clear();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Theme current = getTheme();
        if (holder instanceof BipThemeRecyclerViewHolder) {
            BipThemeRecyclerViewHolder themed = (BipThemeRecyclerViewHolder) holder;
            themed.applyTheme((ThemeContext) current);
            onBindViewHolder((ThemeContext) current, themed, position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty() || !(holder instanceof BipThemeRecyclerViewHolder)) {
            onBindViewHolder(holder, position);
            return;
        }
        Theme current = getTheme();
        ((BipThemeRecyclerViewHolder) holder).applyTheme((ThemeContext) current);
        onBindViewHolder((ThemeContext) current, (BipThemeRecyclerViewHolder) holder, position, payloads);
    }

    /** A partial bind with payloads; by default a full bind. */
    public void onBindViewHolder(ThemeContext theme, BipThemeRecyclerViewHolder holder, int position, List<Object> payloads) {
        onBindViewHolder(theme, holder, position);
    }

    // The one bind, under each name and theme type subclasses use, chained in this order.

    public void onBindViewHolder(ThemeContext theme, BipThemeRecyclerViewHolder holder, int position) {
        onBindViewHolder((BipTheme) theme, holder, position);
    }

    public void onBindViewHolder(BipTheme theme, BipThemeRecyclerViewHolder holder, int position) {
        onBindViewHolder((Theme) theme, holder, position);
    }

    public void onBindViewHolder(Theme theme, BipThemeRecyclerViewHolder holder, int position) {
        bindViewHolder((ThemeContext) theme, holder, position);
    }

    public void bindViewHolder(ThemeContext theme, BipThemeRecyclerViewHolder holder, int position) {
        bindViewHolder((Theme) theme, holder, position);
    }

    public void bindViewHolder(Theme theme, BipThemeRecyclerViewHolder holder, int position) {
        onBindThemedViewHolder((ThemeContext) theme, holder, position);
    }

    public void onBindThemedViewHolder(ThemeContext theme, BipThemeRecyclerViewHolder holder, int position) {
        onBindThemedViewHolder((BipTheme) theme, holder, position);
    }

    public void onBindThemedViewHolder(BipTheme theme, BipThemeRecyclerViewHolder holder, int position) {
        onBindThemedViewHolder((Theme) theme, holder, position);
    }

    public void onBindThemedViewHolder(Theme theme, BipThemeRecyclerViewHolder holder, int position) {
        bindItem((ThemeContext) theme, holder, position);
    }

    public void bindItem(ThemeContext theme, BipThemeRecyclerViewHolder holder, int position) {
        bindItem((BipTheme) theme, holder, position);
    }

    public void bindItem(BipTheme theme, BipThemeRecyclerViewHolder holder, int position) {
    }
}
