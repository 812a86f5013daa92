package com.sysabex.bip.discover.items;

import androidx.viewpager.widget.ViewPager;

/** Keeps the new services row's page (NewServiceTabView.currentPosition), which the row shows again after each list update. */
public final class NewServicePageListener extends ViewPager.SimpleOnPageChangeListener {
    @Override
    public void onPageSelected(int position) {
        NewServiceTabView.currentPosition = position;
    }
}
