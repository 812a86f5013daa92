/*
 * Binds the dial pad screen: the call list, vCallHistorySearchEmpty, and the frame that holds the
 * dial pad. bind searches the three ids under the root in that order. It builds the binding only
 * when all three are found, and the first absent one aborts it.
 */
package com.sysabex.bip.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sysabex.bip.R;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;

/** View binding of layout voip_dialpad_call_fragment (rvVoipCalls, vCallHistorySearchEmpty, vDialpadFrame). */
public final class VoipDialpadCallFragmentBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final BipRecyclerView rvVoipCalls;
    public final View vCallHistorySearchEmpty;
    public final FrameLayout vDialpadFrame;
    /** [vDialpadFrame] under the name the emergency page reads: the dialpad's container. */
    public final FrameLayout dialpadContainer;

    public VoipDialpadCallFragmentBinding(FrameLayout rootView, BipRecyclerView rvVoipCalls, View vCallHistorySearchEmpty,
            FrameLayout vDialpadFrame) {
        this.rootView = rootView;
        this.rvVoipCalls = rvVoipCalls;
        this.vCallHistorySearchEmpty = vCallHistorySearchEmpty;
        this.vDialpadFrame = vDialpadFrame;
        // Both fields refer to the same FrameLayout, so work done through either name acts on one
        // view.
        this.dialpadContainer = vDialpadFrame;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /** Throws when a view the binding holds is missing from the layout. */
    public static VoipDialpadCallFragmentBinding bind(View rootView) {
        // Each nested check sets id before its search. On any miss, control falls through to the
        // throw with id still naming the view that was not found. For example, with the list and
        // the empty view found but no v_dialpad_frame, the message reports v_dialpad_frame.
        int id = R.id.rv_voip_calls;
        BipRecyclerView rvVoipCalls = ViewBindings.findChildViewById(rootView, id);
        if (rvVoipCalls != null) {
            id = R.id.v_call_history_search_empty;
            View empty = ViewBindings.findChildViewById(rootView, id);
            if (empty != null) {
                id = R.id.v_dialpad_frame;
                FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
                if (frame != null) {
                    return new VoipDialpadCallFragmentBinding((FrameLayout) rootView, rvVoipCalls, empty, frame);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
