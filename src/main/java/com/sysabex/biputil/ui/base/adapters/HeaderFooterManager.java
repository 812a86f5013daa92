package com.sysabex.biputil.ui.base.adapters;

import android.view.View;

import java.util.List;

/** The footer rows of a list adapter: the views themselves, and showing or hiding them all. */
public final class HeaderFooterManager {
    public final List<View> footers;

    public HeaderFooterManager(List<View> footers) {
        this.footers = footers;
    }

    public void setFootersVisible(boolean visible) {
        for (View footer : footers) {
            footer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
