/*
 * Inflates the audio call screen and binds its views, including three nested parts. The dial pad
 * and the options panel are bound through their own bind methods. The call status container is
 * built from its progress view and status text. inflate is the way in, and the private constructor
 * finds every view under the inflated root.
 */
package com.sysabex.bip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sysabex.bip.R;
import com.sysabex.bip.voip.impl.incoming.control.CallControlView;

/** The audio call screen's views (layout voip_fragment_voicecall). */
public final class VoipFragmentVoicecallBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final CallControlView callControls;
    public final VoipCallDialpadBinding dialpadLayout;
    public final ViewCallVideoRequestInProgressBinding callStatusContainer;
    public final VoipCallOptionsBinding optionsLayout;
    public final View callSecureGroup;
    public final ImageView ivVoipVoiceAvatar;
    public final ImageView activeCallAvatar;
    public final FrameLayout cameraView;
    public final FrameLayout filterView;

    private VoipFragmentVoicecallBinding(FrameLayout rootView) {
        this.rootView = rootView;
        callControls = rootView.findViewById(R.id.callControls);
        // The included dial pad is bound as a unit, so its buttons are reached through
        // dialpadLayout and not through this class.
        dialpadLayout = VoipCallDialpadBinding.bind(rootView.findViewById(R.id.dialpadLayout));
        // status must be in the layout, because findViewById on a null status throws. The casts
        // also need a ConstraintLayout container and an AppCompatTextView for statusText.
        View status = rootView.findViewById(R.id.callStatusContainer);
        callStatusContainer = new ViewCallVideoRequestInProgressBinding((ConstraintLayout) status,
                status.findViewById(R.id.progressView), (AppCompatTextView) status.findViewById(R.id.statusText));
        optionsLayout = VoipCallOptionsBinding.bind(rootView.findViewById(R.id.optionsLayout));
        callSecureGroup = rootView.findViewById(R.id.callSecureGroup);
        ivVoipVoiceAvatar = rootView.findViewById(R.id.ivVoipVoiceAvatar);
        activeCallAvatar = rootView.findViewById(R.id.activeCallAvatar);
        cameraView = rootView.findViewById(R.id.cameraView);
        filterView = rootView.findViewById(R.id.filterView);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static VoipFragmentVoicecallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // As in the video call binding, parent supplies the layout params without attaching, and
        // the view is added by hand only when attachToParent asks for it.
        View root = inflater.inflate(R.layout.voip_fragment_voicecall, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new VoipFragmentVoicecallBinding((FrameLayout) root);
    }
}
