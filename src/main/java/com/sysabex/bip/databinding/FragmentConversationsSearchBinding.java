/*
 * Inflates the conversations search screen, or binds one already inflated, and exposes its search
 * results list. Each path ends in bind, which throws when rv_search is absent, so bindings from
 * these factories always hold the list.
 */
package com.sysabex.bip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sysabex.bip.R;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;

/** View binding of layout fragment_conversations_search (rvSearch). */
public final class FragmentConversationsSearchBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final BipRecyclerView rvSearch;

    public FragmentConversationsSearchBinding(FrameLayout rootView, BipRecyclerView rvSearch) {
        this.rootView = rootView;
        this.rvSearch = rvSearch;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentConversationsSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentConversationsSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Unattached inflation keeps the layout's own root as the result, and the parent only
        // lends layout params.
        View root = inflater.inflate(R.layout.fragment_conversations_search, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws when a view the binding holds is missing from the layout. */
    public static FragmentConversationsSearchBinding bind(View rootView) {
        // The exception message carries the id's full resource name from getResourceName.
        BipRecyclerView rvSearch = ViewBindings.findChildViewById(rootView, R.id.rv_search);
        if (rvSearch == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rv_search));
        }
        // The cast throws unless the layout's root is a FrameLayout.
        return new FragmentConversationsSearchBinding((FrameLayout) rootView, rvSearch);
    }
}
