/*
 * Builds the incoming conference screen from two frame layouts and ties the shared CameraManager
 * to the fragment's resumed state. onCreateView inflates the layout, checks that both child frames
 * exist and keeps them in binding. onResume takes the object returned by getCamera(this); when its
 * d() is non-null, it hands the camera and filter frames to e. onPause stops the camera before the
 * superclass pauses. onResume reads binding, so onCreateView must have run first.
 */
package com.sysabex.bip.voip.conference.incoming;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.sysabex.bip.R;
import com.sysabex.bip.databinding.FragmentIncomingConferenceBinding;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.ui.base.BipFragment;
import com.sysabex.bip.voip.managers.CameraManager;

@StabilityInferred(parameters = 0)
public final class IncomingConferenceVideoCallFragment extends BipFragment {
    /**
     * Set in onCreateView and read in onResume; the NullChecks branches there fire only if the
     * view was never created.
     */
    public FragmentIncomingConferenceBinding binding;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        NullChecks.checkNotNullParameter(layoutInflater, "inflater");
        AppLogger.log("IncomingConferenceFragment", "onCreateView");
        View inflate = layoutInflater.inflate(R.layout.fragment_incoming_conference, viewGroup, false);
        // i tracks the id being checked, so the exception names the child that is missing.
        int i = R.id.camera_view;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.camera_view);
        if (frameLayout != null) {
            i = R.id.filterView;
            FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.filterView);
            if (frameLayout2 != null) {
                ConstraintLayout rootView = (ConstraintLayout) inflate;
                this.binding = new FragmentIncomingConferenceBinding(rootView, frameLayout, frameLayout2);
                // The inflated root itself is the ConstraintLayout the binding wraps, and it is
                // returned as the fragment's view.
                NullChecks.checkNotNullExpressionValue(rootView, "getRoot(...)");
                return rootView;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onPause() {
        AppLogger.log("IncomingConferenceFragment", "stopFrontCamera");
        CameraManager cameraManager = CameraManager.getInstance();
        NullChecks.checkNotNullExpressionValue(cameraManager, "getInstance(...)");
        // The camera is stopped on every pause, so onResume must open it again each time the
        // fragment comes back.
        cameraManager.stopCamera();
        super.onPause();
    }

    @Override
    public final void onResume() {
        AppLogger.log("IncomingConferenceFragment", "startFrontCamera");
        CameraManager cameraManager = CameraManager.getInstance();
        NullChecks.checkNotNullExpressionValue(cameraManager, "getInstance(...)");
        com.facebook.shimmer.c camera = cameraManager.getCamera(this);
        // The frames are handed over only when d() returns non-null; otherwise only a log line is
        // written.
        if (camera.d() != null) {
            AppLogger.log("IncomingConferenceFragment", "openFrontCamera");
            FragmentIncomingConferenceBinding fragmentIncomingConferenceBinding = this.binding;
            if (fragmentIncomingConferenceBinding != null) {
                FrameLayout frameLayout = fragmentIncomingConferenceBinding.cameraView;
                NullChecks.checkNotNullExpressionValue(frameLayout, "cameraView");
                FragmentIncomingConferenceBinding fragmentIncomingConferenceBinding2 = this.binding;
                if (fragmentIncomingConferenceBinding2 != null) {
                    FrameLayout frameLayout2 = fragmentIncomingConferenceBinding2.filterView;
                    NullChecks.checkNotNullExpressionValue(frameLayout2, "filterView");
                    // Argument order: cameraView goes first, filterView second.
                    camera.e(frameLayout, frameLayout2);
                } else {
                    NullChecks.throwUninitializedProperty("binding");
                    throw null;
                }
            } else {
                NullChecks.throwUninitializedProperty("binding");
                throw null;
            }
        } else {
            AppLogger.log("IncomingConferenceFragment", "openFrontCamera => camera null");
        }
        // super.onResume runs after the camera work, while onPause calls its super only after
        // stopping the camera.
        super.onResume();
    }
}
