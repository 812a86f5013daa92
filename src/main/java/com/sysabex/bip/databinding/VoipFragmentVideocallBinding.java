/*
 * Inflates the video call screen and holds its views: the videoSurface TextureView and its
 * snapshot image, the capture surface in its container with its two icons, the overlay and tap
 * area, the contact's avatar and texts, the camera frame and the call controls. inflate is the way
 * in. It builds the binding over the inflated root, and the private constructor finds each view
 * once under that root.
 */
package com.sysabex.bip.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.sysabex.bip.R;
import com.sysabex.bip.voip.impl.incoming.control.CallControlView;

/** The video call screen's views (layout voip_fragment_videocall). */
public final class VoipFragmentVideocallBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final TextureView videoSurface;
    public final ImageView videoSurfaceSnapshot;
    public final FrameLayout videoCaptureSurfaceContainer;
    public final TextureView videoCaptureSurface;
    public final ImageView ivLocalVideoOff;
    public final ImageView muteOnVideoCaptureIcon;
    public final View videoOverlayView;
    public final View clickableSpace;
    /** clickableSpace under the name the video screen's click flow reads. */
    public final View clickArea;
    public final ImageView callContactAvatar;
    public final TextView callContactName;
    public final TextView callStatusText;
    public final TextView infoText;
    public final TextView displayName;
    public final TextView callSecureLabel;
    public final FrameLayout cameraView;
    public final CallControlView callControls;

    /**
     * Lookups search the root's whole subtree and make no null check, so an id absent from the
     * layout leaves its field null.
     */
    private VoipFragmentVideocallBinding(FrameLayout rootView) {
        this.rootView = rootView;
        videoSurface = rootView.findViewById(R.id.videoSurface);
        videoSurfaceSnapshot = rootView.findViewById(R.id.videoSurfaceSnapshot);
        videoCaptureSurfaceContainer = rootView.findViewById(R.id.videoCaptureSurfaceContainer);
        videoCaptureSurface = rootView.findViewById(R.id.videoCaptureSurface);
        ivLocalVideoOff = rootView.findViewById(R.id.ivLocalVideoOff);
        muteOnVideoCaptureIcon = rootView.findViewById(R.id.muteOnVideoCaptureIcon);
        videoOverlayView = rootView.findViewById(R.id.videoOverlayView);
        clickableSpace = rootView.findViewById(R.id.clickableSpace);
        // Both names refer to one view, so listeners set through either name reach the same
        // object.
        clickArea = clickableSpace;
        callContactAvatar = rootView.findViewById(R.id.callContactAvatar);
        callContactName = rootView.findViewById(R.id.callContactName);
        callStatusText = rootView.findViewById(R.id.callStatusText);
        infoText = rootView.findViewById(R.id.infoText);
        displayName = rootView.findViewById(R.id.displayName);
        callSecureLabel = rootView.findViewById(R.id.callSecureLabel);
        cameraView = rootView.findViewById(R.id.cameraView);
        callControls = rootView.findViewById(R.id.callControls);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static VoipFragmentVideocallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching lets the inflater build layout params from parent, so
        // the root keeps the sizes set in its XML. Attaching is then done by hand just below. With
        // attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.voip_fragment_videocall, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast needs the layout's root to be a FrameLayout.
        return new VoipFragmentVideocallBinding((FrameLayout) root);
    }
}
