/*
 * Binds the location-actions layout: bind looks up the handle image, the actions list and the
 * title under the given root, and constructs the binding only when all three are found. The root
 * must be a BipThemeConstraintLayout and each child the expected widget type, or the casts throw
 * ClassCastException.
 */
package com.sysabex.bip.location.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysabex.bip.location.R;
import com.sysabex.bip.theme.widgets.BipThemeConstraintLayout;
import com.sysabex.bip.theme.widgets.BipThemeImageView;
import com.sysabex.bip.theme.widgets.BipThemeTextView;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;

public final class FragmentLocationActionsBinding implements ViewBinding {
    public final BipThemeConstraintLayout rootView;
    public final BipRecyclerView rvActions;
    public final BipThemeTextView tvTitle;

    public static FragmentLocationActionsBinding bind(View rootView) {
        // Lookups run in the order handle, list, title, and id always holds the one currently
        // looked up, so the exception below names the first missing view.
        int id = R.id.iv_handle;
        View findChildViewById = ViewBindings.findChildViewById(rootView, id);
        if (findChildViewById != null) {
            BipThemeImageView bipThemeImageView = (BipThemeImageView) findChildViewById;
            id = R.id.rv_actions;
            BipRecyclerView bipRecyclerView = (BipRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (bipRecyclerView != null) {
                id = R.id.tv_title;
                BipThemeTextView bipThemeTextView = (BipThemeTextView) ViewBindings.findChildViewById(rootView, id);
                if (bipThemeTextView != null) {
                    return new FragmentLocationActionsBinding(
                            (BipThemeConstraintLayout) rootView,
                            bipRecyclerView,
                            bipThemeTextView);
                }
            }
        }
        // Reached when any lookup returns null, e.g. a layout without tv_title yields a message
        // ending in that view's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public FragmentLocationActionsBinding(
            BipThemeConstraintLayout rootView,
            BipRecyclerView rvActions,
            BipThemeTextView tvTitle) {
        this.rootView = rootView;
        this.rvActions = rvActions;
        this.tvTitle = tvTitle;
    }
}
