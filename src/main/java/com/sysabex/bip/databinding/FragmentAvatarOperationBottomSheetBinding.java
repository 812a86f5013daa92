/*
 * Inflates the avatar options bottom sheet, or binds one already inflated, and exposes its root
 * and options list. Both inflate overloads end in bind, which finds the list by id and throws if
 * it is absent, so a binding from inflate or bind never holds a null list.
 */
package com.sysabex.bip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sysabex.bip.R;

/** View binding of layout fragment_avatar_operation_bottom_sheet (optionsRecycler). */
public final class FragmentAvatarOperationBottomSheetBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView optionsRecycler;

    public FragmentAvatarOperationBottomSheetBinding(LinearLayout rootView, RecyclerView optionsRecycler) {
        this.rootView = rootView;
        this.optionsRecycler = optionsRecycler;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentAvatarOperationBottomSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAvatarOperationBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached, so the call returns the layout's own root rather than the
        // parent. A given parent still supplies the root's layout params.
        View root = inflater.inflate(R.layout.fragment_avatar_operation_bottom_sheet, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws when a view the binding holds is missing from the layout. */
    public static FragmentAvatarOperationBottomSheetBinding bind(View rootView) {
        RecyclerView optionsRecycler = ViewBindings.findChildViewById(rootView, R.id.options_recycler);
        if (optionsRecycler == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.options_recycler));
        }
        // The cast throws if the layout's root is not a LinearLayout.
        return new FragmentAvatarOperationBottomSheetBinding((LinearLayout) rootView, optionsRecycler);
    }
}
