/*
 * Carries a root ConstraintLayout plus a plain progress View and a status text view as final
 * fields, set once by the constructor; getRoot returns the root.
 */
package com.sysabex.bip.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewCallVideoRequestInProgressBinding implements ViewBinding {
    public final View progressView;
    public final ConstraintLayout rootLayout;
    public final AppCompatTextView statusText;

    /**
     * progressView is typed as plain View, so any view kind fits; the caller supplies every
     * reference.
     */
    public ViewCallVideoRequestInProgressBinding(
            ConstraintLayout rootLayout,
            View progressView,
            AppCompatTextView statusText) {
        this.rootLayout = rootLayout;
        this.progressView = progressView;
        this.statusText = statusText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootLayout;
    }
}
