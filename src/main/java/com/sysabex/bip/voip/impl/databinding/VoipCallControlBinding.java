/*
 * View binding for the call control bar. It holds the bar's root view and the BipRecyclerView
 * inside it.
 */
package com.sysabex.bip.voip.impl.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.sysabex.biputil.ui.base.components.BipRecyclerView;

public final class VoipCallControlBinding implements ViewBinding {
    @Override
    public final View getRoot() {
        return rootView;
    }

    public final View rootView;
    public final BipRecyclerView recyclerView;

    /** Inflates the bar's layout into [parent] (a merge layout: its list becomes the parent's child). */
    public static VoipCallControlBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent) {
        inflater.inflate(com.sysabex.bip.R.layout.voip_call_control, parent);
        // The root is the parent itself, because the merge layout adds no root view of its own.
        // The list is looked up in the parent after inflation.
        return new VoipCallControlBinding(parent, parent.findViewById(com.sysabex.bip.R.id.recyclerView));
    }

    public VoipCallControlBinding(View rootView,
                                BipRecyclerView recyclerView) {

        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

}
