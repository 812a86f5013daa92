/*
 * Abstract binding for the QR code screen that holds six view references and registers no observed
 * fields. Besides the abstract onBindingReady, it offers an overload that first passes a
 * GeneralViewModel as variable 1 and then runs the subclass's ready step, so a caller sets the
 * model and finishes setup in one call.
 */
package com.eltetra.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentQrCodeBinding extends ViewDataBinding {
    public FragmentQrCodeBinding(Object _bindingComponent, View _root
            , ImageView backButton
            , ConstraintLayout container
            , FrameLayout qrCodeFrame
            , TextView header
            , View separator
            , TextView cancelButton) {
                            super(_bindingComponent, _root, 0) ;
        this.backButton = backButton;
        this.container = container;
        this.qrCodeFrame = qrCodeFrame;
        this.header = header;
        this.separator = separator;
        this.cancelButton = cancelButton; 
    }
    public abstract void onBindingReady();
 
    public final ImageView backButton;
    public final ConstraintLayout container;
    public final FrameLayout qrCodeFrame;
    public final TextView header;
    public final View separator;
    public final TextView cancelButton;

    /** Binds the page's view model (variable 1), then runs the ready step. */
    public void onBindingReady(com.galrator.ui.sendmoney.GeneralViewModel viewModel) {
        // The result of setVariable is not checked; FragmentQrCodeBindingImpl returns true for id
        // 1.
        setVariable(1, viewModel);
        onBindingReady();
    }
}
