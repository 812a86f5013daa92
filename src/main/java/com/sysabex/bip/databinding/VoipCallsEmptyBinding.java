/*
 * Keeps a root ConstraintLayout and one message TextView as final fields; getRoot returns the root
 * so hosts can attach it.
 */
package com.sysabex.bip.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class VoipCallsEmptyBinding implements ViewBinding {
    public final TextView messageText;
    public final ConstraintLayout rootLayout;

    /**
     * Performs no lookup; the caller provides both views already found.
     */
    public VoipCallsEmptyBinding(
            ConstraintLayout rootLayout,
            TextView messageText) {
        this.rootLayout = rootLayout;
        this.messageText = messageText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootLayout;
    }
}
