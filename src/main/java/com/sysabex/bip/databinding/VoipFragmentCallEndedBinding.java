/*
 * Binds the call-ended screen's seven views under a LinearLayout root. bind looks up each view
 * among the root's children in a fixed order and throws a NullPointerException naming the first
 * one it cannot find. Only when all seven are present does it cast the root and call the
 * constructor. The public constructor takes the views as given and checks nothing, so the non-null
 * rule for the fields is kept by bind alone.
 */
package com.sysabex.bip.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sysabex.bip.R;

/** View binding of layout voip_fragment_call_ended (backButton, closeScreenButton, ivAvatarVoipCallEnd, displayName, statusTextView, messageButton, redialButton). */
public final class VoipFragmentCallEndedBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView backButton;
    public final ImageView closeScreenButton;
    public final ImageView ivAvatarVoipCallEnd;
    public final TextView displayName;
    public final TextView statusTextView;
    public final Button messageButton;
    public final Button redialButton;

    /**
     * Stores each view as passed, so a null given here stays null in its field.
     */
    public VoipFragmentCallEndedBinding(LinearLayout rootView, ImageView backButton, ImageView closeScreenButton, ImageView ivAvatarVoipCallEnd, TextView displayName, TextView statusTextView, Button messageButton, Button redialButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.closeScreenButton = closeScreenButton;
        this.ivAvatarVoipCallEnd = ivAvatarVoipCallEnd;
        this.displayName = displayName;
        this.statusTextView = statusTextView;
        this.messageButton = messageButton;
        this.redialButton = redialButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /** Throws when a view the binding holds is missing from the layout. */
    public static VoipFragmentCallEndedBinding bind(View rootView) {
        // Lookups run in the order of the fields, so when several views are missing the message
        // names the earliest one, for example backButton before closeScreenButton.
        ImageView backButton = ViewBindings.findChildViewById(rootView, R.id.backButton);
        if (backButton == null) {
            // getResourceName turns the integer id into its resource name for the message, using
            // the Resources taken from rootView.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.backButton));
        }
        ImageView closeScreenButton = ViewBindings.findChildViewById(rootView, R.id.closeScreenButton);
        if (closeScreenButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.closeScreenButton));
        }
        ImageView ivAvatarVoipCallEnd = ViewBindings.findChildViewById(rootView, R.id.ivAvatarVoipCallEnd);
        if (ivAvatarVoipCallEnd == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivAvatarVoipCallEnd));
        }
        // ViewBindings.findChildViewById searches the root's children and not the root itself, so
        // an id set on rootView would not satisfy a lookup.
        TextView displayName = ViewBindings.findChildViewById(rootView, R.id.displayName);
        if (displayName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.displayName));
        }
        TextView statusTextView = ViewBindings.findChildViewById(rootView, R.id.statusTextView);
        if (statusTextView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.statusTextView));
        }
        Button messageButton = ViewBindings.findChildViewById(rootView, R.id.messageButton);
        if (messageButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.messageButton));
        }
        Button redialButton = ViewBindings.findChildViewById(rootView, R.id.redialButton);
        if (redialButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.redialButton));
        }
        // This line is reached only when every lookup succeeded. The cast throws
        // ClassCastException when the layout's root is not a LinearLayout, after all the views
        // were already found.
        return new VoipFragmentCallEndedBinding((LinearLayout) rootView, backButton, closeScreenButton, ivAvatarVoipCallEnd, displayName, statusTextView, messageButton, redialButton);
    }
}
