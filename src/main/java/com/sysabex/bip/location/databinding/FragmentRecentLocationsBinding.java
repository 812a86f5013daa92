/*
 * Holds the recent-locations layout, whose root is itself a BipRecyclerView; the constructor takes
 * the root and the list separately and stores both, and getRoot returns the root.
 */
package com.sysabex.bip.location.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.sysabex.biputil.ui.base.components.BipRecyclerView;

public final class FragmentRecentLocationsBinding implements ViewBinding {
    public final BipRecyclerView rootView;
    public final BipRecyclerView recentLocationsList;

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public FragmentRecentLocationsBinding(BipRecyclerView rootView, BipRecyclerView recentLocationsList) {
        this.rootView = rootView;
        this.recentLocationsList = recentLocationsList;
    }
}
