package com.sysabex.bip.ui.main;

import androidx.viewpager2.widget.ViewPager2;

/** A page of the chat list was selected: only that page counts as seen by the user. */
public final class TabsPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    private final ConversationsAndSmsFragment fragment;

    public TabsPageChangeCallback(ConversationsAndSmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.setChildrenUserVisible(fragment.isVisible());
    }
}
