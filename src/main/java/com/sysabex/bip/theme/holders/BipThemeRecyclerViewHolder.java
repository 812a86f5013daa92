package com.sysabex.bip.theme.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.theme.Theme;

import common.ThemeContext;
import o.BipTheme;

/**
 * View holder of the themed recycler adapters. The adapter calls applyTheme with the current theme
 * before each bind; subclasses override the applyTheme (or bind, bindTheme) form their kind uses, and each
 * default hands on to the next.
 */
public class BipThemeRecyclerViewHolder extends o.BipViewHolder {

    public BipThemeRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /** The row's main view (the selectable part); the whole row unless a holder says otherwise. */
    public View getItemView() {
        return itemView;
    }

    public void applyTheme(ThemeContext theme) {
        bindItem(theme);
    }

    /** The form the ad rows theme themselves by. */
    public void bindItem(ThemeContext theme) {
        applyTheme((BipTheme) theme);
    }

    public void applyTheme(BipTheme theme) {
        bind(theme);
    }

    public void bind(BipTheme theme) {
        applyTheme((Theme) theme);
    }

    public void applyTheme(Theme theme) {
        bindTheme(theme);
    }

    public void bindTheme(Theme theme) {
        bindData(theme);
    }

    /** The form the search list's rows theme themselves by. */
    public void bindData(ThemeContext theme) {
    }
}
