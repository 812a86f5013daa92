/*
 * Holds the dialog's six views as public final fields, each set once in the constructor from the
 * arguments the subclass passes.
 */
package com.eltetra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

/** Views of the wallet's forgotten-password dialog (bound by DialogForgotPasswordBindingImpl, in its argument order). */
public abstract class DialogForgotPasswordBinding extends ViewDataBinding {
    public final ImageView closeBtn;
    public final TextView descriptionTv;
    public final TextView emailTv;
    public final TextView mainHeaderTv;
    public final AppCompatButton sendEmailBtn;
    public final View separator;

    /**
     * The subclass passes the views by position, so their order must match; the three TextViews
     * share a type, so swapping two would still compile but wire the wrong views.
     */
    protected DialogForgotPasswordBinding(Object bindingComponent, View root, ImageView closeBtn, TextView descriptionTv,
            TextView emailTv, TextView mainHeaderTv, AppCompatButton sendEmailBtn, View separator) {
        // The 0 is the count of observable fields this binding tracks, so no variable changes are
        // watched.
        super(bindingComponent, root, 0);
        this.closeBtn = closeBtn;
        this.descriptionTv = descriptionTv;
        this.emailTv = emailTv;
        this.mainHeaderTv = mainHeaderTv;
        this.sendEmailBtn = sendEmailBtn;
        this.separator = separator;
    }
}
