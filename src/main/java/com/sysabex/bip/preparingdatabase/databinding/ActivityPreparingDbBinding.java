/*
 * Holds direct references to the views of the preparing-database screen, a ConstraintLayout root
 * with title and message text views, so callers can reach them without lookups.
 */
package com.sysabex.bip.preparingdatabase.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityPreparingDbBinding implements ViewBinding {
    public final TextView messageText;
    public final ConstraintLayout rootView;
    public final TextView titleText;

    /**
     * Argument order matters: the second view becomes titleText and the third becomes messageText.
     */
    public ActivityPreparingDbBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.titleText = textView;
        this.messageText = textView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
