/*
 * Binds the views of the user selection layout. inflate inflates the layout and hands its root
 * FrameLayout to the private constructor. The constructor looks up the toolbar, its title,
 * subtitle and search icon, the list and the done button once, so callers read the public fields
 * instead of calling findViewById.
 */
package com.sysabex.bip.stories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sysabex.bip.stories.R;

/** The views of fragment_user_selection (the story privacy user list). */
public final class FragmentUserSelectionBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    public final TextView toolbarSubtitle;
    public final ImageView toolbarSearchIcon;
    public final RecyclerView recyclerView;
    public final FloatingActionButton fabDone;

    private FragmentUserSelectionBinding(FrameLayout root) {
        this.rootView = root;
        this.toolbar = root.findViewById(R.id.toolbar);
        this.toolbarTitle = root.findViewById(R.id.toolbarTitle);
        this.toolbarSubtitle = root.findViewById(R.id.toolbarSubtitle);
        this.toolbarSearchIcon = root.findViewById(R.id.toolbarSearchIcon);
        this.recyclerView = root.findViewById(R.id.recyclerView);
        this.fabDone = root.findViewById(R.id.fabDone);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentUserSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_user_selection, parent, attachToParent);
        // With attachToParent the inflater returns the parent rather than the new view. The root
        // is therefore taken as the parent's last child, where the inflated layout was just added,
        // and this case needs a non-null parent.
        return new FragmentUserSelectionBinding((FrameLayout) (attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : view));
    }
}
