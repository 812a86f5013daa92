/*
 * Binds the calls tab, a FrameLayout that holds the call list and the empty-history view. bind
 * fails at once when either view is absent. The empty view is bound in turn through its own
 * binding, so callers reach its children through vCallHistoryEmpty.
 */
package com.sysabex.bip.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sysabex.bip.R;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;

/** View binding of layout voip_calls_tab (rvVoipCalls, vCallHistoryEmpty). */
public final class VoipCallsTabBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final BipRecyclerView rvVoipCalls;
    public final VoipCallHistoryEmptyLayoutBinding vCallHistoryEmpty;

    public VoipCallsTabBinding(FrameLayout rootView, BipRecyclerView rvVoipCalls,
            VoipCallHistoryEmptyLayoutBinding vCallHistoryEmpty) {
        this.rootView = rootView;
        this.rvVoipCalls = rvVoipCalls;
        this.vCallHistoryEmpty = vCallHistoryEmpty;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /** Throws when a view the binding holds is missing from the layout. */
    public static VoipCallsTabBinding bind(View rootView) {
        // id always holds the last id searched, so the exception below names the view that was
        // missing. For example, with rv_voip_calls found but v_call_history_empty absent, the
        // message names v_call_history_empty.
        int id = R.id.rv_voip_calls;
        BipRecyclerView rvVoipCalls = ViewBindings.findChildViewById(rootView, id);
        if (rvVoipCalls != null) {
            id = R.id.v_call_history_empty;
            View empty = ViewBindings.findChildViewById(rootView, id);
            if (empty != null) {
                // The cast requires the layout's root to be a FrameLayout.
                return new VoipCallsTabBinding((FrameLayout) rootView, rvVoipCalls,
                        VoipCallHistoryEmptyLayoutBinding.bind(empty));
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
