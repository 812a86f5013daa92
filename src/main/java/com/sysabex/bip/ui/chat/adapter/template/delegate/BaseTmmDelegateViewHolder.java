/*
 * Base holder for template message delegates: it passes the root view to the themed holder and
 * applies no theme of its own.
 */
package com.sysabex.bip.ui.chat.adapter.template.delegate;

import android.view.View;

import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;

import common.ThemeContext;

public class BaseTmmDelegateViewHolder extends BipThemeRecyclerViewHolder {

    public BaseTmmDelegateViewHolder(View parent) {
        super(parent);
    }

    @Override
    public void applyTheme(ThemeContext themeContext) {

    }
}
