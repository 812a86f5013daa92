package com.sysabex.bip.discover.items;

import androidx.viewpager.widget.ViewPager;

/** Keeps the followed services row's page (MyFollowsTabView.currentPosition), which the row shows again after each list update. */
public final class MyFollowsPageListener extends ViewPager.SimpleOnPageChangeListener {
    @Override
    public void onPageSelected(int position) {
        MyFollowsTabView.currentPosition = position;
    }
}
