/*
 * Holds the views of an inflated layout. bind casts the given root to a BipThemeLinearLayout,
 * finds the BipRecyclerView under its id, and keeps both in final fields that getRoot and
 * getRecyclerView return.
 */
package com.sysabex.bip.group.poll.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.sysabex.bip.theme.widgets.BipThemeLinearLayout;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;

public final class FragmentGroupPollExpireDateBinding implements ViewBinding {
    public final BipThemeLinearLayout rootView;
    public final BipRecyclerView selectionRecyclerview;

    public FragmentGroupPollExpireDateBinding(BipThemeLinearLayout bipThemeLinearLayout, BipRecyclerView bipRecyclerView) {
        this.rootView = bipThemeLinearLayout;
        this.selectionRecyclerview = bipRecyclerView;
    }

    /** The list under the name the sheet reads. */
    public final BipRecyclerView getRecyclerView() {
        return this.selectionRecyclerview;
    }

    /** The binding of an inflated sheet layout. */
    public static FragmentGroupPollExpireDateBinding bind(View rootView) {
        // Either cast throws ClassCastException on a view of another type. If the id is not found,
        // the list field is null instead.
        return new FragmentGroupPollExpireDateBinding((BipThemeLinearLayout) rootView,
                (BipRecyclerView) rootView.findViewById(com.sysabex.bip.group.poll.PollIds.selectionRecyclerview));
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
