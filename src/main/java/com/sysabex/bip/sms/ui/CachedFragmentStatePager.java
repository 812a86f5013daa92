package com.sysabex.bip.sms.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/*
 * Implementation of FragmentStatePagerAdapter which keeps track of fragments that are created.
 * Use this if you need to have access to fragments at a later time.
 */
public abstract class CachedFragmentStatePager extends FragmentStatePagerAdapter {
    public SparseArray<Fragment> fragments = new SparseArray<>();

    public CachedFragmentStatePager(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }
}
