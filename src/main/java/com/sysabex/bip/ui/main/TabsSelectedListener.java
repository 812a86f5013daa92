package com.sysabex.bip.ui.main;

import com.google.android.material.tabs.TabLayout;

/** Tapping the chat list's tab that is already selected acts as reselecting it (the page goes back to its top). */
public final class TabsSelectedListener implements TabLayout.OnTabSelectedListener {
    private final ConversationsAndSmsFragment fragment;

    public TabsSelectedListener(ConversationsAndSmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        fragment.onNavigationReselected();
    }
}
