/*
 * Binds a RelativeLayout root to its toolbar and divider children; bind looks each up by ID in
 * turn and builds the binding only when both exist, otherwise it throws naming the missing ID.
 */
package com.sysabex.bip.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysabex.bip.R;
import com.sysabex.biputil.ui.base.components.BipToolbar;

public final class ToolbarHeaderNavigationBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final BipToolbar toolbar;
    public final View toolbarDivider;

    public ToolbarHeaderNavigationBinding(RelativeLayout rootView, BipToolbar toolbar, View toolbarDivider) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.toolbarDivider = toolbarDivider;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }

    public static ToolbarHeaderNavigationBinding bind(View rootView) {
        int id = R.id.toolbar;
        BipToolbar toolbar = (BipToolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            // id is advanced before each lookup so the failure path knows which lookup ran last.
            id = R.id.toolbar_divider;
            View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
            if (toolbarDivider != null) {
                return new ToolbarHeaderNavigationBinding((RelativeLayout) rootView, toolbar, toolbarDivider);
            }
        }
        // Example: toolbar found but divider absent leaves id at toolbar_divider, so the message
        // names it; a missing toolbar skips the divider search entirely.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
