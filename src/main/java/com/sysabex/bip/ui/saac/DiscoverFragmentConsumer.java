package com.sysabex.bip.ui.saac;

import com.sysabex.bip.discover.render.DiscoverRender;
import com.sysabex.bip.theme.Theme;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * The discover tab's stream ends, picked by index. 0: the selected category's services are the list below the
 * category row. 1: the theme changed: the list is drawn again in it. 2: a render is shown. 3: the discover services
 * changed elsewhere (DiscoverEvent): the tab fetches them anew.
 */
public final class DiscoverFragmentConsumer implements Consumer<Object> {
    private final NewDiscoverFragment fragment;
    private final int index;

    public DiscoverFragmentConsumer(NewDiscoverFragment fragment, int index) {
        if (index < 0 || index > 3) {
            throw new IllegalArgumentException("no discover consumer " + index);
        }
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object value) {
        switch (index) {
            case 0:
                fragment.categoryItems.clear();
                if (value != null) {
                    fragment.categoryItems.addAll((List) value);
                }
                fragment.categoryAdapter.notifyDataSetChanged();
                break;
            case 1:
                fragment.categoryAdapter.onThemeChanged((Theme) value);
                break;
            case 2:
                fragment.render((DiscoverRender) value);
                break;
            default:
                fragment.refreshServices();
                break;
        }
    }
}
