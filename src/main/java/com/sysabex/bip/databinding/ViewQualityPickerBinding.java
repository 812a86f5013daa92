/*
 * Wraps a ConstraintLayout root holding a floating action button and an options LinearLayout; bind
 * builds the binding from an inflated root, after which getRoot returns that root.
 */
package com.sysabex.bip.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sysabex.bip.R;
import com.sysabex.bip.theme.widgets.BipThemeFloatingActionButton;

public final class ViewQualityPickerBinding implements ViewBinding {
    public final BipThemeFloatingActionButton fab;
    public final LinearLayout optionsLayout;
    public final ConstraintLayout rootLayout;

    public ViewQualityPickerBinding(
            ConstraintLayout rootLayout,
            BipThemeFloatingActionButton fab,
            LinearLayout optionsLayout) {
        this.rootLayout = rootLayout;
        this.fab = fab;
        this.optionsLayout = optionsLayout;
    }

    /**
     * Uses plain findViewById, so a missing fab or optionsLayout becomes a null field instead of
     * an exception; a root that is not a ConstraintLayout throws ClassCastException.
     */
    public static ViewQualityPickerBinding bind(View root) {
        return new ViewQualityPickerBinding((ConstraintLayout) root,
                root.findViewById(R.id.fab), root.findViewById(R.id.optionsLayout));
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootLayout;
    }
}
