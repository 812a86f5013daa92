/*
 * Holds the incoming conference screen's root plus the camera preview and filter containers, all
 * passed in by the caller; no lookups or checks are done here.
 */
package com.sysabex.bip.databinding;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of layout fragment_incoming_conference (the own camera's preview and the filter over it). */
public final class FragmentIncomingConferenceBinding implements ViewBinding {
    /**
     * Private, unlike the other fields, so the root is reached only through getRoot.
     */
    private final ConstraintLayout rootView;
    public final FrameLayout cameraView;
    public final FrameLayout filterView;

    public FragmentIncomingConferenceBinding(ConstraintLayout rootView, FrameLayout cameraView, FrameLayout filterView) {
        this.rootView = rootView;
        this.cameraView = cameraView;
        this.filterView = filterView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
