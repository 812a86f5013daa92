/*
 * Supplies a ViewPager2 with exactly two call-history tabs built from the same fragment class.
 * Only the EXTRA_IS_MISSED argument tells them apart. Each fragment the pager asks for is also
 * kept in a sparse array under its position.
 */
package com.sysabex.bip.voip.callhistory;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.sysabex.bip.stories.privacy.userlist.NullChecks;

@StabilityInferred(parameters = 0)
public final class CallHistoryTabPagerAdapter extends FragmentStateAdapter {
    /**
     * Holds the most recent fragment created for each position. If the pager recreates a page,
     * createFragment overwrites that entry.
     */
    public final SparseArray<Fragment> fragmentsByPosition;

    public CallHistoryTabPagerAdapter(Fragment fragment) {
        super(fragment);
        this.fragmentsByPosition = new SparseArray<>();
        NullChecks.checkNotNullParameter(fragment, "fragment");
    }

    @Override
    public final int getItemCount() {
        return 2;
    }

    @Override
    public final Fragment createFragment(int position) {
        CallHistoryTabFragment.Companion companion = CallHistoryTabFragment.Companion;
        // Only position 1 is flagged. For example, position 0 gets EXTRA_IS_MISSED=false and
        // position 1 gets true.
        boolean isMissed = position == 1;
        companion.getClass();
        CallHistoryTabFragment fragment = new CallHistoryTabFragment();
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_IS_MISSED", isMissed);
        fragment.setArguments(args);
        this.fragmentsByPosition.put(position, fragment);
        return fragment;
    }
}
