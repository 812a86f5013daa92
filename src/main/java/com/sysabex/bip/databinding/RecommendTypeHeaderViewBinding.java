/*
 * Holds direct references to an edit text and a linear layout inside a ConstraintLayout root, all
 * handed in through the constructor; getRoot returns that root.
 */
package com.sysabex.bip.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RecommendTypeHeaderViewBinding implements ViewBinding {
    public final AppCompatEditText editText;
    public final LinearLayout linearLayout;
    public final ConstraintLayout rootLayout;

    /**
     * Callers must find all three views first; nothing here checks them, so a null argument is
     * simply stored.
     */
    public RecommendTypeHeaderViewBinding(
            ConstraintLayout rootLayout,
            AppCompatEditText editText,
            LinearLayout linearLayout) {
        this.rootLayout = rootLayout;
        this.editText = editText;
        this.linearLayout = linearLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootLayout;
    }
}
