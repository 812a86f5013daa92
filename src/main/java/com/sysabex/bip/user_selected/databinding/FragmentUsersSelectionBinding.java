/*
 * Holds the views of a users-selection fragment layout, looked up once by id under the root view
 * it is given. Callers then reach the toolbar, its title, subtitle and search icon, the two lists
 * and the done button through fields instead of repeated lookups.
 */
package com.sysabex.bip.user_selected.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sysabex.bip.R;

/** View binding of fragment_users_selection. */
public final class FragmentUsersSelectionBinding implements ViewBinding {
    public final View rootView;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    public final TextView toolbarSubtitle;
    public final View toolbarSearchIcon;
    public final RecyclerView rvSelectedUsers;
    public final RecyclerView rvUserList;
    public final View fabDone;

    /**
     * Private, so instances come only from bind, which passes the root straight here.
     */
    private FragmentUsersSelectionBinding(View rootView) {
        this.rootView = rootView;
        // Each lookup searches the root and its descendants, and findViewById returns null for an
        // id the inflated layout lacks, which leaves that field null.
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.toolbarTitle = rootView.findViewById(R.id.toolbarTitle);
        this.toolbarSubtitle = rootView.findViewById(R.id.toolbarSubtitle);
        this.toolbarSearchIcon = rootView.findViewById(R.id.toolbarSearchIcon);
        this.rvSelectedUsers = rootView.findViewById(R.id.rvSelectedUsers);
        this.rvUserList = rootView.findViewById(R.id.rvUserList);
        this.fabDone = rootView.findViewById(R.id.fabDone);
    }

    /**
     * Returns the same view that bind was given.
     */
    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentUsersSelectionBinding bind(View rootView) {
        return new FragmentUsersSelectionBinding(rootView);
    }
}
