package com.sysabex.bip.discover.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.sysabex.bip.discover.render.DiscoverRender;
import com.sysabex.bip.ui.navigation.TabHeaderColors;

/**
 * The discover tab as its presenter drives it (each render replaces what the tab shows), and as the main screen
 * colours its header for it.
 */
public interface DiscoverView extends MvpView, TabHeaderColors {
    void render(DiscoverRender render);
}
