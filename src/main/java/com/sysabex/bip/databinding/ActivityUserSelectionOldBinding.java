/*
 * Inflates the privacy user picker's layout and finds, once by id, its toolbar texts, search icon,
 * selected-users list, fast-scroll user list and done button. The constructor is private, so
 * callers go through inflate and get the FrameLayout root back from getRoot.
 */
package com.sysabex.bip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sysabex.bip.R;
import com.sysabex.biputil.ui.base.components.FastScrollRecyclerView;

/** Holds typed references to the activity_user_selection_old views (the privacy user picker). */
public final class ActivityUserSelectionOldBinding implements ViewBinding {

    public final FrameLayout rootView;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    public final TextView toolbarSubtitle;
    public final ImageView toolbarSearchIcon;
    public final RecyclerView rvSelectedUsers;
    public final FastScrollRecyclerView rvUserList;
    /**
     * Typed as a plain View, so any class the layout uses here fits, and callers reach only View
     * methods such as click listeners without a cast.
     */
    public final View fabDone;

    private ActivityUserSelectionOldBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.toolbarTitle = rootView.findViewById(R.id.toolbarTitle);
        this.toolbarSubtitle = rootView.findViewById(R.id.toolbarSubtitle);
        this.toolbarSearchIcon = rootView.findViewById(R.id.toolbarSearchIcon);
        this.rvSelectedUsers = rootView.findViewById(R.id.rvSelectedUsers);
        this.rvUserList = rootView.findViewById(R.id.rvUserList);
        this.fabDone = rootView.findViewById(R.id.fabDone);
    }

    public static ActivityUserSelectionOldBinding inflate(LayoutInflater layoutInflater) {
        // The cast assumes a FrameLayout root. With a null parent, its XML layout params are not
        // applied until it is attached.
        return new ActivityUserSelectionOldBinding((FrameLayout) layoutInflater.inflate(R.layout.activity_user_selection_old, null, false));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
